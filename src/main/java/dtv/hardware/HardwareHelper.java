/*
 * Keeps per-use on/off choices for devices, read from a properties file when the helper is made
 * and saved when changes are applied. Applied choices answer isHardwareEnabled, which device
 * startup consults. Pending choices collect setDeviceEnabled edits and shape
 * getConfiguredDeviceList. applyConfigChanges copies pending into applied, writes the file and
 * restarts the hardware manager. reapplyConfigs discards pending edits, and clearHardwareConfigs
 * forgets all choices, deletes the file and restarts. A use with no entry counts as enabled.
 */
package dtv.hardware;

import dtv.hardware.config.DeviceConfig;
import dtv.hardware.config.HardwareConfigMgr;
import dtv.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Keeps the devices turned off on this register in the properties file named by the system
 * property {@value #FILE_PROPERTY} (by default {@value #DEFAULT_FILE}; a relative file lies in the data folder).
 */
public class HardwareHelper implements IHardwareHelper {
    private static final Logger logger_ = LogManager.getLogger(HardwareHelper.class);

    /** The system property naming the file of the choices. */
    public static final String FILE_PROPERTY = "dtv.hardware.enabledDevicesFile";
    /** The default file of the choices. */
    public static final String DEFAULT_FILE = "hardware-enabled.properties";

    /**
     * Choices in force, keyed by hardware use name; only this map is written to the file.
     */
    private final Map<String, Boolean> _applied = new HashMap<>();
    /**
     * Choices being edited; it starts as a copy of the applied map, so a use missing from both
     * stays on.
     */
    private final Map<String, Boolean> _pending = new HashMap<>();
    @Inject
    private Provider<IHardwareMgr> _hardwareMgr;

    /** Reads the choices kept. */
    public HardwareHelper() {
        File file = file();
        if (file.isFile()) {
            Properties props = new Properties();
            try (InputStream in = new FileInputStream(file)) {
                props.load(in);
            }
            catch (IOException ex) {
                // A read failure is only logged; construction continues with whatever entries were
                // loaded, and every other use counts as enabled.
                logger_.warn("cannot read " + file, ex);
            }
            for (String name : props.stringPropertyNames()) {
                // Boolean.valueOf yields true only for the text true in any case, so any other
                // value, e.g. yes, turns that device off.
                _applied.put(name, Boolean.valueOf(props.getProperty(name)));
            }
        }
        _pending.putAll(_applied);
    }

    private static File file() {
        return FileUtils.toXstoredataFile(new File(System.getProperty(FILE_PROPERTY, DEFAULT_FILE)));
    }

    /** {@inheritDoc} */
    @Override
    public synchronized boolean isHardwareEnabled(String argName) {
        // Unknown uses default to TRUE, so a device is off only where an applied choice explicitly
        // says false.
        return _applied.getOrDefault(argName, Boolean.TRUE);
    }

    /** {@inheritDoc} */
    @Override
    public synchronized List<DeviceConfig> getConfiguredDeviceList() {
        List<DeviceConfig> result = new ArrayList<>();
        for (DeviceConfig config : HardwareConfigMgr.getInstance().getHardwareRoot().getDeviceConfigs()) {
            // Each copy carries the pending choice, so a caller sees edits before they are
            // applied. A device disabled in its configuration stays disabled whatever the choice,
            // and the configurations themselves are left untouched.
            DeviceConfig copy = new DeviceConfig(config.getUse(), config.getJposName(),
                    config.isEnabled() && _pending.getOrDefault(config.getUse().getName(), Boolean.TRUE));
            result.add(copy);
        }
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public synchronized void setDeviceEnabled(String argName, boolean argEnabled) {
        _pending.put(argName, argEnabled);
    }

    /** {@inheritDoc} */
    @Override
    public void applyConfigChanges() {
        keepChanges();
        // outside the lock: the devices started again ask isHardwareEnabled
        _hardwareMgr.get().restart();
    }

    private synchronized void keepChanges() {
        _applied.clear();
        _applied.putAll(_pending);
        Properties props = new Properties();
        for (Map.Entry<String, Boolean> e : _applied.entrySet()) {
            props.setProperty(e.getKey(), e.getValue().toString());
        }
        File file = file();
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            props.store(out, "devices turned on (true) or off (false) on this register");
        }
        catch (IOException ex) {
            // A write failure is only logged: the new choices are in force in memory while the
            // file keeps the old ones, which the next start reads back.
            logger_.error("cannot write " + file, ex);
        }
    }

    /** {@inheritDoc} */
    @Override
    public synchronized void reapplyConfigs() {
        _pending.clear();
        _pending.putAll(_applied);
    }

    /** {@inheritDoc} */
    @Override
    public void clearHardwareConfigs() {
        dropChanges();
        _hardwareMgr.get().restart();
    }

    private synchronized void dropChanges() {
        _applied.clear();
        _pending.clear();
        File file = file();
        // A failed delete is only logged; memory then holds no choices, yet the next start reads
        // the old file back.
        if (file.isFile() && !file.delete()) {
            logger_.warn("cannot delete " + file);
        }
    }
}
