/*
 * Asks for a purchase order number when the current house account requires one. It keeps the text
 * in scope on each prompt event and writes it onto the current tender line on the response.
 */
package dtv.pos.houseaccount.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cat.ICustomerConsumerChargeAccount;
import dtv.xst.dao.ttr.IAccountReceivableTenderLineItem;

public class PromptARPONumberOp extends AbstractPromptOp {

    @Override
    public String getDefaultPromptKey() {
        return "HOUSE_ACCOUNT_PO_NUMBER";
    }

    @Override
    public IOpResponse handlePromptEvent(IXstEvent argEvent) {
        setScopedValue(ValueKeys.ENTERED_PO_NUMBER, argEvent.getStringData());
        return super.handlePromptEvent(argEvent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IAccountReceivableTenderLineItem lineItem =
                (IAccountReceivableTenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        // Reads the scoped value rather than the event, so it uses the text stored by
        // handlePromptEvent; the current tender line must be an AR tender line for the cast.
        lineItem.setPoNumber((String) getScopedValue(ValueKeys.ENTERED_PO_NUMBER));
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        ICustomerConsumerChargeAccount account =
                (ICustomerConsumerChargeAccount) getScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT);
        // No account in scope means no prompt.
        return account != null && account.getPoRequired();
    }
}
