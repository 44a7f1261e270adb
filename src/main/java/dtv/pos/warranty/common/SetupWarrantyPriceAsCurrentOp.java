package dtv.pos.warranty.common;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trl.IWarrantyLineItem;

/**
 * Sets up warranty price so that ops that need unit price will use warranty price
 * instead of current item.
 */
@SuppressWarnings("serial")
public class SetupWarrantyPriceAsCurrentOp extends Operation {

    /**
     * Copies the warranty line's unit price into ENTERED_ITEM_PRICE, so ops that read the entered
     * price use the warranty's price. Requires a current warranty line, which
     * isOperationApplicable checks.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IWarrantyLineItem warrantyLineItem =
            getScopedValue(ValueKeys.CURRENT_WARRANTY_LINE_ITEM);
        setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, warrantyLineItem.getUnitPrice());
        return HELPER.completeResponse();
    }

    /**
     * Returns true if there is a current warranty line item.
     * 
     */
    @Override
    public boolean isOperationApplicable() {
        IWarrantyLineItem warrantyLineItem =
            getScopedValue(ValueKeys.CURRENT_WARRANTY_LINE_ITEM);
        return warrantyLineItem != null;
    }
}
