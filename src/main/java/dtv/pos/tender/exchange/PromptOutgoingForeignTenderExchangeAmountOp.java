/*
 * Runs the foreign-currency amount prompt for the outgoing side of an exchange and, once it
 * completes, records the entered amount on the current tender line as a negative value.
 */
package dtv.pos.tender.exchange;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.foreigncurrency.PromptForeignCurrencyAmountOp;
import dtv.pos.tender.validation.TenderAmountData;
import dtv.xst.dao.ttr.ITenderLineItem;

public class PromptOutgoingForeignTenderExchangeAmountOp
        extends PromptForeignCurrencyAmountOp {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpResponse response = super.handleOpExec(argEvent);
        if (response != null && response.getOpStatus().isComplete()) {
            TenderAmountData amountData =
                    this.<TenderAmountData>getScopedValue(ValueKeys.CURRENT_TENDER_AMOUNT_DATA);
            ITenderLineItem tenderLine =
                    this.<ITenderLineItem>getScopedValue(ValueKeys.CURRENT_TENDER_LINE);

            // Outgoing amounts are stored negated, so 50 entered becomes -50 on the line.
            tenderLine.setAmount(amountData.getEnteredAmount().negate());
        }

        return response;
    }
}
