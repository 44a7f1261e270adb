package dtv.hardware.rcptbuilding.copyrules;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A rule that decides whether a receipt copy prints for a source.
 */
public abstract class AbstractRcptCopyRule {
    private static final Logger logger_ = LogManager.getLogger(AbstractRcptCopyRule.class);

    /**
     * @param argSource the receipt source
     * @return true when the copy prints for the source
     */
    public boolean appliesTo(Object argSource) {
        return doesRuleApply(argSource);
    }

    /**
     * @param argSource the receipt source
     * @return true when the rule holds for the source
     */
    protected abstract boolean doesRuleApply(Object argSource);

    /**
     * Sets a configured parameter; unknown ones are logged.
     *
     * @param argName the name
     * @param argValue the value
     */
    public void setParameter(String argName, Object argValue) {
        logger_.warn("unknown parameter [" + argName + "=" + argValue + "] for " + getClass().getName());
    }
}
