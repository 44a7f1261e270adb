package dtv.util.log4j2;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.config.Configurator;

/**
 * Changes the level of a logger while the program runs.
 */
public final class LogLevelChanger {
    private LogLevelChanger() {
    }

    /**
     * @param argLogger the logger
     * @param argLevel its new level
     */
    public static void setLevel(Logger argLogger, Level argLevel) {
        Configurator.setLevel(argLogger.getName(), argLevel);
    }
}
