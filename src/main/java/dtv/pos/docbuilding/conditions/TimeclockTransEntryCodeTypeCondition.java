/*
 * Passes when the source is a timeclock transaction whose entry code equals, ignoring case, the
 * name of the entry type resolved from VALUE.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.timeclock.TimeClockEntryType;
import dtv.xst.dao.thr.ITimeclockTransaction;

/**
 * Condition which passes if the timeclock transaction entry code matches the
 * configured entry type.
 *
 *
 */
public class TimeclockTransEntryCodeTypeCondition extends AbstractInvertableCondition {
    private TimeClockEntryType typeCode_ = null;

    @Override
    public void setParameter(String argName, Object argValue) {
        if ("VALUE".equalsIgnoreCase(argName)) {
            // forName resolves the configured text to an entry type. The comparison then uses that
            // type's name rather than the raw text.
            typeCode_ = TimeClockEntryType.forName(argValue.toString());
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        if (argSource instanceof ITimeclockTransaction) {
            ITimeclockTransaction trans = (ITimeclockTransaction) argSource;
            // Calls are made on both the transaction's entry code and the configured type, so both
            // must be non-null before evaluation.
            if (trans.getTimeclockEntryCodes().equalsIgnoreCase(typeCode_.getName())) {
                return true;
            }
        }
        return false;
    }

}
