/*
 * Applies a receipt copy only when the source object is an instance of a class named in
 * configuration. setParameter loads that class under either the "class" or the "value" parameter,
 * and doesRuleApply tests the source with Class.isInstance.
 */
package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class IsInstanceCopyRule extends AbstractRcptCopyRule {

    private static final Logger logger_ = LogManager.getLogger(IsInstanceCopyRule.class);
    private static final String PARAMETER_CLASS = "class";

    private Class<?> clazz_ = null;
    private boolean logged_ = false;

    @Override
    public void setParameter(String argName, Object argValue) {
        if (PARAMETER_CLASS.equalsIgnoreCase(argName) || "value".equalsIgnoreCase(argName)) {
            try {
                // Loads the class through this rule's own class loader without initializing it.
                clazz_ = Class.forName(String.valueOf(argValue), false, this.getClass().getClassLoader());
            } catch (ClassNotFoundException ex) {
                logger_.error(
                        "Unable to load configured class [" + argValue.toString()
                                +  "] while initializing receipt copy rule",
                        ex);
                // Marks the failure as already logged so doesRuleApply does not add a second "not
                // configured" error.
                logged_ = true;
                clazz_ = null;
            }
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected boolean doesRuleApply(Object argSource) {
        // With no class loaded the rule never applies, and the "not configured" error is logged on
        // every call only when no load failure was logged.
        if (clazz_ == null && !logged_) {
            logger_.error("Class not configured! Please set the [class] parameter for this receipt copy rule");
        } else if (clazz_ != null) {
            return clazz_.isInstance(argSource);
        }
        return false;
    }
}
