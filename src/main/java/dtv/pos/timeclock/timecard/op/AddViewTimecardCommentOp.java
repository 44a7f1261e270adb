package dtv.pos.timeclock.timecard.op;

import dtv.pos.common.ValueKeys;
import dtv.xst.dao.hrs.IEmployee;

/**
 * Add comment on Timecard
 * 
 */
public class AddViewTimecardCommentOp extends PromptTimecardRecordCommentOp {

    /**
     * Get the employee selected from sscope method
     */
    @Override
    protected String getCommentCreatorID() {
        // Attributes the comment to the employee in scope under SELECTED_EMPLOYEE, which must be
        // set.
        return ((IEmployee) getScopedValue(ValueKeys.SELECTED_EMPLOYEE)).getEmployeeId();
    }
}
