/*
 * Checks whether a tender exchange balances, and asks the user to confirm completion. The prompt
 * applies only when a tender line that is not voided exists and the amount due plus the stored
 * rounding is zero. A yes starts the completion chain. Any other answer restarts the outgoing
 * exchange chain so more can be paid out.
 */
package dtv.pos.tender.exchange;

import dtv.pos.common.OpChainKey;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.type.LineItemType;
import dtv.util.NumberUtils;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.List;

public class PromptTenderExchangeCompleteOp extends AbstractPromptOp {

    public String getDefaultPromptKey() {
        return "TENDER_EXCHANGE_COMPLETE";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The event is cast directly, so it must be a data action.
        IXstActionKey key = ((IXstDataAction) argEvent).getActionKey();
        if (key == XstDataActionKey.YES) {
            return HELPER.getStartChainResponse(
                    OpChainKey.valueOf("COMPLETE_TENDER_EXCHANGE"));
        } else {
            // Declining returns to the outgoing chain rather than ending the op.
            return HELPER.getStartChainResponse(
                    OpChainKey.valueOf("TENDER_EXCHANGE_OUTGOING"));
        }
    }

    @Override
    public boolean isOperationApplicable() {
        boolean anyExchangeTender = false;
        IPosTransaction trans = this._transactionScope.getTransaction();
        List<ITenderLineItem> list = trans.getLineItemsByTypeCode(
                LineItemType.TENDER.getName(), ITenderLineItem.class);
        // One tender line that is not voided is enough, so the loop stops at the first.
        for (ITenderLineItem tenderLine : list) {
            if (!tenderLine.getVoid()) {
                anyExchangeTender = true;
                break;
            }
        }
        // The rounding stored by the outgoing prompt is added back, e.g. an amount due of -0.05
        // with a rounding of 0.05 sums to zero.
        if (NumberUtils.isZero(trans.getAmountDue().add(trans.getRoundedAmount())) &&
                anyExchangeTender) {
            return true;
        }
        return false;
    }
}
