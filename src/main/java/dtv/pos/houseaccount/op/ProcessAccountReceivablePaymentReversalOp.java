/*
 * Copies the amount of the AR payment held in scope into the entered item price, the key
 * ProcessAccountReceivablePaymentAmtOp reads as the amount to spread over invoices.
 */
package dtv.pos.houseaccount.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cat.IChargeAccountHistory;

/**
 * Sets the reversal amount for the AR payment
 */
public class ProcessAccountReceivablePaymentReversalOp extends Operation {

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IChargeAccountHistory payment =
                (IChargeAccountHistory) getScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT_PAYMENT);
        setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, payment.getAmt());
        return HELPER.completeResponse();
    }
}
