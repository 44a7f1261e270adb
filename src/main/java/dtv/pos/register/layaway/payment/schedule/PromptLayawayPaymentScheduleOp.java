/*
 * Shows the current layaway payment schedule entries from the layaway helper as a list prompt, and
 * completes on any response without using a selection.
 */
package dtv.pos.register.layaway.payment.schedule;

import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.layaway.common.LayawayHelper;

import javax.inject.Inject;

/**
 * PromptLayawayPaymentScheduleOp displays the layaway payment schedule as a list.
 */
@SuppressWarnings("serial")
public class PromptLayawayPaymentScheduleOp
        extends AbstractListPromptOp {

    @Inject
    private LayawayHelper _layawayHelper;

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return "PROMPT_LAYAWAY_PAYMENT_SCHED";
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    protected String getEmptyListPromptKey() {
        // This key is shown in place of the list when the schedule has no entries.
        return "NO_PAYMENT_SCHEDULE";
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        return _layawayHelper.getPaymentSchedule().toArray();
    }

    @Override
    protected boolean showListIfOne() {
        // Returning true shows the list even when it has one entry, so a single-payment schedule
        // is still displayed rather than passed over.
        return true;
    }
}
