/*
 * Configures the shared payroll timecard viewer to show the TIMECARD_SUMMARY form with the VIEW
 * data action group.
 */
package dtv.pos.timeclock.timecard.op;

import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.payroll.op.AbstractViewPayrollTimecardOp;

/**
 * Displays the timecard summary
 */
public class ViewTimecardSummaryOp
    extends
    AbstractViewPayrollTimecardOp {

    /** {@inheritDoc} */
    @Override
    protected DataActionGroupKey getActionGroupKey() {
        return DataActionGroupKey.VIEW;
    }

    /** {@inheritDoc} */
    @Override
    protected String getFormKey() {
        return "TIMECARD_SUMMARY";
    }
}
