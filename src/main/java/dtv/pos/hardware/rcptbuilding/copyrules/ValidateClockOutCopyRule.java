package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.pos.timeclock.ClockOutReceiptObject;

/**
 * Applies to any ClockOutReceiptObject source, subclasses included. The source's contents are not
 * examined.
 */
public class ValidateClockOutCopyRule extends AbstractRcptCopyRule {
    
    /**
     * Returns true if the receipt belongs to a validate clock out report.
     *
     * @param argSource - Datasource used to generate receipt.
     * @return Returns a boolean value indicating if the rule applies to the receipt
     */
    @Override
    protected boolean doesRuleApply(Object argSource) {
        return (argSource instanceof ClockOutReceiptObject);
    }
}
