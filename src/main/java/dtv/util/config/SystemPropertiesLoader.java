package dtv.util.config;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Loads the program's system properties from the class path file {@code system.properties}. A
 * property already set (e.g. on the command line with -D) keeps its value.
 */
public class SystemPropertiesLoader {
    private static final Logger logger_ = LogManager.getLogger(SystemPropertiesLoader.class);
    /** The file on the class path. */
    public static final String FILE = "system.properties";

    /** Loads the file into the system properties. */
    public void loadSystemProperties() {
        Properties props = new Properties();
        try (InputStream in = SystemPropertiesLoader.class.getClassLoader().getResourceAsStream(FILE)) {
            if (in == null) {
                logger_.warn("no {} on the class path", FILE);
                return;
            }
            props.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        catch (IOException ex) {
            throw new IllegalStateException("cannot read " + FILE, ex);
        }
        for (String name : props.stringPropertyNames()) {
            if (System.getProperty(name) == null) {
                System.setProperty(name, props.getProperty(name).trim());
            }
        }
    }
}
