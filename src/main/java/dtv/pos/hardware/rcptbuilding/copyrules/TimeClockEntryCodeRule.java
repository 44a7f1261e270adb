package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.pos.timeclock.TimeClockEntryType;
import dtv.xst.dao.thr.ITimeclockTransaction;

/**
 * Applies to every timeclock transaction except those whose entry codes match the type excluded
 * through the parameter.
 */
public class TimeClockEntryCodeRule extends AbstractRcptCopyRule {

    private TimeClockEntryType entryType_;

    /** {@inheritDoc} */
    @Override
    public void setParameter(String argName, Object argValue) {
        // Both spellings of the parameter name are accepted, ignoring case. Any other name is
        // passed to the superclass.
        if ("EXCLUDE_TYPE".equalsIgnoreCase(argName)
                || "excludeType".equalsIgnoreCase(argName)) {
            entryType_ = TimeClockEntryType.forName(argValue.toString());
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Returns true unless the timeclock entry code matches the type excluded through the parameter.
     *
     * @param argSource - Datasource used to generate receipt.
     * @return Returns a boolean value indicating if the rule applies to the receipt
     */
    @Override
    protected boolean doesRuleApply(Object argSource) {
        if (!(argSource instanceof ITimeclockTransaction)) {
            return false;
        }
        ITimeclockTransaction tran = (ITimeclockTransaction)argSource;
        // Non-timeclock sources were rejected above, so only the exclusion decides here.
        return !entryType_.matches(tran.getTimeclockEntryCodes());
    }
}
