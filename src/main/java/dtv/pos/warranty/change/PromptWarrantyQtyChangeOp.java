package dtv.pos.warranty.change;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.PromptItemQuantityOp;
import dtv.pos.warranty.WarrantyManager;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IWarrantyLineItem;

import javax.inject.Inject;

/**
 * PromptWarrantyQtyChangeOp prompt user to change the quantity of warranty line item associated with changing line item.
 * Only applicable when the current sale line is covered by a warranty.
 */
public class PromptWarrantyQtyChangeOp extends PromptItemQuantityOp {
    @Inject
    private WarrantyManager _warrantyMgr;

    @Override
    public String getDefaultPromptKey() {
        return "ENTER_WARRANTY_QUANTITY";
    }

    @Override
    public boolean isOperationApplicable() {
        ISaleReturnLineItem lineitem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        return _warrantyMgr.isCoveredByWarranty(lineitem, null);
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // The entered quantity is stored before the parent handles the prompt, so
        // UpdateWarrantyQtyOp can read ENTERED_WARRANTY_ITEM_QTY later.
        setScopedValue(ValueKeys.ENTERED_WARRANTY_ITEM_QTY, getBigDecimal(argEvent));
        // store current warranty line for change its quantity.
        ISaleReturnLineItem coveredLine = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // Only the first warranty line on the covered sale line is taken. isOperationApplicable
        // must have confirmed coverage, because get(0) throws on an empty list.
        IWarrantyLineItem warrantyLine = _warrantyMgr.getWarrantyLineItems(coveredLine, null).get(0);
        setScopedValue(ValueKeys.CURRENT_WARRANTY_LINE_ITEM, warrantyLine);
        return super.handlePromptEvent(argEvent);
    }
}
