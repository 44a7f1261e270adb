package dtv.pos.sendsale.condition;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.sendsale.common.SendSaleHelper;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

/**
 * Tests if the current sale line item is not a send sale return line item.
 * 
 */
public class NotSendSaleReturnCondition extends AbstractRunCondition {

    @Inject
    private SendSaleHelper _sendSaleHelper;

    @Override
    protected boolean shouldRunImpl() {
        ISaleReturnLineItem lineItem =
                (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // Only a line that is both a send sale item and a return blocks the run; any other line,
        // including an ordinary return, lets it run.
        if (_sendSaleHelper.isSendSaleItem(lineItem) && lineItem.getReturn()) {
            return false;
        }

        return true;
    }

}
