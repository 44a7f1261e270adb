package dtv.pos.register.sale;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.register.returns.ReturnManager;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

/**
 * Returns whether it is a return associated to a sell type line item where it was approved to send the item back
 * 
 */
public class IsSendSaleItemTypeAndReturnLineItem extends AbstractRunCondition {

    @Inject private ReturnManager _returnMgr;

    @Override
    public boolean shouldRunImpl() {
        ISaleReturnLineItem saleLine = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // Parsed as (isReturn && sendSaleReturn != null) ? sendSaleReturn : false. A non-return
        // line or an unset flag gives false.
        return (saleLine.getReturn() && _returnMgr.getSendSaleReturn() != null ? _returnMgr.getSendSaleReturn() :
                false);
    }

}
