/*
 * Run condition that is met only for a current sale line that is a send-sale item and not a
 * return.
 */
package dtv.pos.register.returns;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

public class IsNonReturnSendSaleItemType
        extends AbstractRunCondition {

    @Override
    protected boolean shouldRunImpl() {
        // The current sale line must already be scoped; without it the next check throws a
        // NullPointerException.
        ISaleReturnLineItem saleLine =
            (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        if (!saleLine.getReturn()
                && SaleItemType.SEND_SALE.matches(saleLine.getSaleReturnLineItemTypeCode())) {
            return true;
        } else {
            return false;
        }
    }

}
