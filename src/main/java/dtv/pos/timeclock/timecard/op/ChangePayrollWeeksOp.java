package dtv.pos.timeclock.timecard.op;

import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.op.IOpResponse;

/**
 * This operation prompts the user to enter or choose a new Business Date to change the
 * displayed Payroll Week.
 */
public class ChangePayrollWeeksOp extends PromptPayrollWeeksOp {

    /**
     * Instantiates a new Change payroll weeks op.
     */
    public ChangePayrollWeeksOp() {
        super();
    }

    @Override
    public String getDefaultPromptKey() {
        return "CHANGE_PAYROLL_WEEK";
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {

        // A NO action ends the whole current chain, not just this op; every other action gets the
        // parent's handling.
        if (argEvent.getActionKey() == XstDataActionKey.NO) {
            return HELPER.completeCurrentChainResponse();
        }

        return super.handleDataAction(argEvent);
    }

}
