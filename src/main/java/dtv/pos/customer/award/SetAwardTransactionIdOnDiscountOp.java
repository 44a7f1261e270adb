package dtv.pos.customer.award;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trl.IDiscountLineItem;

/**
 * Sets the award account transaction ID to the currently entered discount
 *
 * <pre>
 * <b>Scoped values depended on:</b>
 * {@value dtv.pos.common.ValueKeys#CURRENT_DISCOUNT_LINE_ITEM}
 * {@value dtv.pos.common.ValueKeys#CURRENT_AWARD_ACCOUNT_TRANS_ID}
 * </pre>
 */
public class SetAwardTransactionIdOnDiscountOp  extends Operation {
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) { // NO_UCD
        IDiscountLineItem discountLine =
                (IDiscountLineItem) getScopedValue(ValueKeys.CURRENT_DISCOUNT_LINE_ITEM);
        String awardAccountTrasId =
                (String) getScopedValue(ValueKeys.CURRENT_AWARD_ACCOUNT_TRANS_ID);
        discountLine.setAwardTransactionId(awardAccountTrasId);
        return HELPER.completeResponse();
    }
}
