package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.pos.timeclock.TimeClockEntryType;
import dtv.xst.dao.thr.ITimeclockTransaction;

/**
 * Applies only to timeclock transactions whose entry code is timecard maintenance.
 */
public class TimecardAcceptanceFormRule extends AbstractRcptCopyRule {

    
    /**
     * Returns true if the timeclock entry code is Timecard Maintenance.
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
        // The whole entry code string must equal the type name ignoring case. The type's matches
        // check is not used here.
        if (tran.getTimeclockEntryCodes().equalsIgnoreCase(TimeClockEntryType.TIMECARD_MAINTENANCE.getName())){
            return true;
        }
        else{
        	return false;
        }
	}
}
