/*
 * Steps through each pair of warranty items the warranty manager returns, one pair per iteration.
 * For each pair it first clears the sale line and warranty line values left by the previous pair.
 * It then makes the first item the selected warranty plan and the second the manager's warranty
 * item. When the complete state is handled, the covered line is marked as selected.
 */
package dtv.pos.warranty.common;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractIteratingOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.warranty.WarrantyManager;
import dtv.util.CompositeObject;
import dtv.xst.dao.itm.IWarrantyItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

import javax.inject.Inject;

/**
 * Iterate through warranty items.
 */
@SuppressWarnings("serial")
public class WarrantyItemIteratingOp extends AbstractIteratingOp<CompositeObject.TwoPiece<IWarrantyItem, IWarrantyItem>> {

    @Inject
    private WarrantyManager _warrantyMgr;

    /**
     * {@inheritDoc} This looks up all warranty items.
     */
    @Override
    protected List<CompositeObject.TwoPiece<IWarrantyItem, IWarrantyItem>> getObjects(IXstEvent argEvent) {
        return _warrantyMgr.getAllWarrantyItems();
    }

    @Override
    protected void handleCompleteState() {
        // Sets the WARRANTY_STATUS string property on the covered line to "Selected". Nothing
        // happens when no covered line item is in scope.
        ISaleReturnLineItem lineToCover = getScopedValue(ValueKeys.CURRENT_COVERED_LINE_ITEM);
        if (lineToCover != null) {
            lineToCover.setStringProperty("WARRANTY_STATUS", "Selected");
        }
    }

    @Override
    protected IOpResponse handleObject(IXstEvent argEvent,
        CompositeObject.TwoPiece<IWarrantyItem, IWarrantyItem> argObj) {
        // Clear out any data related to the previous warranty iteration
        clearScopedValue(ValueKeys.CURRENT_SALE_LINE);
        clearScopedValue(ValueKeys.CURRENT_WARRANTY_LINE_ITEM);
        // Set warranty plan item as ValueKeys.SELECTED_WARRANTY_PLAN
        setScopedValue(ValueKeys.SELECTED_WARRANTY_PLAN, argObj.a());
        // Set warranty item in WarrantyManager
        _warrantyMgr.setWarrantyItem(argObj.b());

        // Hands off to the base iterating behaviour once the scope and manager are prepared for
        // this pair.
        return super.handleObject(argEvent, argObj);
    }
}
