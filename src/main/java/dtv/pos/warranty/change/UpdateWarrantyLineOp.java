/*
 * Refreshes the current warranty line in scope: its item becomes the warranty item the manager
 * resolves for it, and an entered price is applied through the warranty helper. Neither change
 * happens when its source value is null. The operation is skipped when there is no current
 * warranty line or that line is voided.
 */
package dtv.pos.warranty.change;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.warranty.IWarrantyHelper;
import dtv.pos.warranty.WarrantyManager;
import dtv.xst.dao.itm.IWarrantyItem;
import dtv.xst.dao.trl.IWarrantyLineItem;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * This operation is responsible for updating the item and the entered price of the current warranty line.
 */
public class UpdateWarrantyLineOp extends Operation {

    @Inject
    private WarrantyManager _warrantyMgr;
    @Inject
    private IWarrantyHelper _warrantyHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IWarrantyLineItem warrantyLine = (IWarrantyLineItem)getScopedValue(ValueKeys.CURRENT_WARRANTY_LINE_ITEM);
        // When the manager resolves no item, the line keeps its existing item.
        IWarrantyItem warrantyItem = _warrantyMgr.getWarrantyItem(warrantyLine);
        if(warrantyItem != null) {
            warrantyLine.setItem(warrantyItem);
        }
        BigDecimal warrantyPrice = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
        if(warrantyPrice != null) {
            // The price is applied through the helper rather than set on the line directly.
            _warrantyHelper.setWarrantyPrice(warrantyLine, warrantyPrice);
        }
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        IWarrantyLineItem warrantyLineItem = (IWarrantyLineItem) getScopedValue(ValueKeys.CURRENT_WARRANTY_LINE_ITEM);
        return warrantyLineItem != null && !warrantyLineItem.getVoid();
    }
}
