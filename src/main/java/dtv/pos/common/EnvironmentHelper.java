package dtv.pos.common;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.Properties;

import javax.xml.bind.JAXBException;

import dtv.util.DateUtils;
import dtv.util.FileUtils;

/**
 * The state of the environment the program runs in, as the environment's update process writes it
 * to {@code environment/status.properties} of the data folder: {@code updatePending},
 * {@code updateGraceExpiry} (ISO date-time), {@code storeClosing}, {@code version}. Without the
 * file nothing is pending or closing.
 */
public class EnvironmentHelper {
    private static final Path STATUS_FILE =
            FileUtils.toXstoredataFile(new File("environment", "status.properties")).toPath().toAbsolutePath();

    private Properties readStatus() throws IOException {
        Properties p = new Properties();
        if (Files.exists(STATUS_FILE)) {
            try (InputStream in = Files.newInputStream(STATUS_FILE)) {
                p.load(in);
            }
        }
        return p;
    }

    private boolean flag(String argName) {
        try {
            return Boolean.parseBoolean(readStatus().getProperty(argName, "false").trim());
        }
        catch (IOException ex) {
            throw new IllegalStateException("cannot read " + STATUS_FILE, ex);
        }
    }

    /** @return whether a software update waits to be applied */
    public boolean isUpdatePending() {
        return flag("updatePending");
    }

    /** @return whether the environment is closing the store */
    public boolean isStoreClosing() {
        return flag("storeClosing");
    }

    /**
     * @return when the grace period of the pending update ends (now when none is given)
     * @throws IOException when the status file cannot be read
     * @throws JAXBException when the status cannot be read
     */
    public Date getUpdateGraceExpiryTime() throws IOException, JAXBException {
        String value = readStatus().getProperty("updateGraceExpiry");
        Date expiry = (value == null) ? null : DateUtils.parseIso(value);
        return (expiry == null) ? DateUtils.getNewDate() : expiry;
    }

    /** @return whether an update is pending and its grace period has ended */
    public boolean hasUpdateGracePeriodExpired() {
        try {
            return isUpdatePending() && !getUpdateGraceExpiryTime().after(DateUtils.getNewDate());
        }
        catch (IOException | JAXBException ex) {
            throw new IllegalStateException("cannot read " + STATUS_FILE, ex);
        }
    }

    /** @return the version of the environment ("" when unknown) */
    public String getEnvironmentVersion() {
        try {
            return readStatus().getProperty("version", "").trim();
        }
        catch (IOException ex) {
            throw new IllegalStateException("cannot read " + STATUS_FILE, ex);
        }
    }

    /** @return after how many seconds a status message is cleared (setting MessageClearTime, default 30) */
    public int getMessageClearTime() {
        return ConfigurationMgr.getInt("MessageClearTime", 30);
    }
}
