/*
 * Makes the warranty line already in scope the current sale line, and makes the warranty item the
 * warranty manager resolves for that line the current item, so operations that act on the current
 * item and line work on the warranty. It runs only when a current warranty line item is in scope.
 */
package dtv.pos.warranty.common;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.warranty.WarrantyManager;
import dtv.xst.dao.itm.IWarrantyItem;
import dtv.xst.dao.trl.IWarrantyLineItem;

import javax.inject.Inject;

/**
 * Sets up warranty line item fields as current item fields.
 */
@SuppressWarnings("serial")
public class SetupWarrantyLineAsCurrentOp extends Operation {
    @Inject
    private WarrantyManager       _warrantyMgr;


    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IWarrantyLineItem warrantyLineItem = getScopedValue(ValueKeys.CURRENT_WARRANTY_LINE_ITEM);
        IWarrantyItem warrantyItem = _warrantyMgr.getWarrantyItem(warrantyLineItem);
        // Both keys are set together, so the current item and the current sale line describe the
        // same warranty line.
        setScopedValue(ValueKeys.CURRENT_ITEM, warrantyItem);
        setScopedValue(ValueKeys.CURRENT_SALE_LINE, warrantyLineItem);
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        return getScopedValue(ValueKeys.CURRENT_WARRANTY_LINE_ITEM) != null;
    }
}
