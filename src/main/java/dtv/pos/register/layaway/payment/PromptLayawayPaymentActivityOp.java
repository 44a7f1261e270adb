/*
 * Lists the payment and deposit details of the current layaway account in a list prompt. A detail
 * is kept only when its type code equals the payment or deposit type name exactly. Kept details
 * stay in the order the account returns them, with no sorting. An empty result shows the
 * NO_PAYMENT_ACTIVITY prompt, a single entry is still listed, and any response completes the op.
 */
package dtv.pos.register.layaway.payment;

import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.layaway.common.LayawayHelper;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Prompts layaway payment and deposit activity
 * <p/>
 * Completes on any response
 */
public class PromptLayawayPaymentActivityOp extends AbstractListPromptOp {

    @Inject
    private LayawayHelper _layawayHelper;

    /** @see dtv.pos.framework.op.AbstractPromptOp#getDefaultPromptKey() */
    public String getDefaultPromptKey() {
        return "PROMPT_LAYAWAY_PAYMENT_ACTIVITY";
    }

    /** @see dtv.pos.framework.op.AbstractPromptOp#handlePromptResponse(dtv.pos.iframework.event.IXstEvent) */
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    /** @see dtv.pos.framework.op.AbstractListPromptOp#getEmptyListPromptKey() */
    protected String getEmptyListPromptKey() {
        return "NO_PAYMENT_ACTIVITY";
    }

    /** @see dtv.pos.framework.op.AbstractListPromptOp#getPromptList(dtv.pos.iframework.event.IXstEvent) */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {

        List<ICustomerItemAccountDetail> activity = new ArrayList<ICustomerItemAccountDetail>();
        List<ICustomerItemAccountDetail> custItemAccountDetails = _layawayHelper.getCurrentAccount().getCustItemAccountDetails();

        for (ICustomerItemAccountDetail detail : custItemAccountDetails) {
            // Every other detail type is left out, so the list can be shorter than the account's
            // details or empty.
            if (detail.getTypeCode().equals(CustomerItemAccountDetailType.PAYMENT.getName())
                    || detail.getTypeCode().equals(CustomerItemAccountDetailType.DEPOSIT.getName())) {
                activity.add(detail);
            }
        }

        // Unlike the activity prompt, this lists whole detail records rather than their
        // activities.
        return activity.toArray(new Object[activity.size()]);
    }

    /** @see dtv.pos.framework.op.AbstractListPromptOp#showListIfOne() */
    @Override
    protected boolean showListIfOne() {
        return true;
    }

}
