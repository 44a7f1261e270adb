package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.data2.access.IDataProperty;
import dtv.data2.access.IHasDataProperty;
import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;

/**
 * A copy rule which evaluates true if the source object has a property
 * whose name matches the value parameter of this rule.
 */
public class HasPropertyRule extends AbstractRcptCopyRule {

    private String testProperty_;
    
    /**
     * {@inheritDoc}
     *
     * @param   argName the name of the parameter being set.
     * @param   argValue the value of the parameter being set
     */
    @Override
    public void setParameter(String argName, Object argValue) {
        // The property name is configured under the parameter "value", matched ignoring case.
        if ("value".equalsIgnoreCase(argName)) {
            testProperty_ = argValue.toString();
        } else {
            super.setParameter(argName, argValue);
        }
    }
    
    @Override
    protected boolean doesRuleApply(Object argSource) {
        // Only presence counts here. The property's value is never examined, so any existing
        // property makes the rule true.
        if (argSource instanceof IHasDataProperty) {
            IHasDataProperty<?> s = (IHasDataProperty) argSource;
            IDataProperty property = s.getProperty(testProperty_);
            if (property != null) {
                return true;
            }
        }
        return false;
    }
}
