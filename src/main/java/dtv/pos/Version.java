package dtv.pos;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The application's name and version, read from {@code config/Version.properties}.
 */
public final class Version {

    private static final Logger logger_ = LogManager.getLogger(Version.class);
    private static final String RESOURCE = "config/Version.properties";
    private static final String DEFAULT_VERSION = "1.0.0.0";
    private static final Properties PROPERTIES = load();

    private Version() {
    }

    /** @return the full name of the application */
    public static String getTitle() {
        return PROPERTIES.getProperty("title", "Point of Service");
    }

    /** @return the short name of the application */
    public static String getShortTitle() {
        return PROPERTIES.getProperty("short.title", "POS");
    }

    /** @return the version of this build (major.minor.patch.build) */
    public static String getVersion() {
        return PROPERTIES.getProperty("version", DEFAULT_VERSION);
    }

    /** @return the version of the base product the build is made on (major.minor.patch.build) */
    public static String getShortBaseVersion() {
        return PROPERTIES.getProperty("base.version", getVersion());
    }

    /** @return the released version the registers of a store must all run */
    public static String getReleaseVersion() {
        return PROPERTIES.getProperty("release.version", getVersion());
    }

    private static Properties load() {
        Properties props = new Properties();
        try (InputStream in = Version.class.getClassLoader().getResourceAsStream(RESOURCE)) {
            if (in != null) {
                props.load(in);
            } else {
                logger_.warn("{} not found; default version used", RESOURCE);
            }
        } catch (IOException ex) {
            logger_.warn("cannot read {}", RESOURCE, ex);
        }
        return props;
    }
}
