/*
 * Takes the first selected element of the station's current list model, resolves it to an item and
 * stores that item in scope as CURRENT_ITEM. Customer item account details are first unwrapped to
 * their retail line item; then sale/return line items, customer items and order line details each
 * yield an item, and anything else, including no selection, ends in a silent error.
 */
package dtv.pos.inventory.lookup;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.ItemLocator;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.xom.IOrderLineDetail;

import java.util.List;

import oracle.retail.xstore.itm.custitem.CustomerItem;

/**
 * Sets the selected item to the {@link ValueKeys#CURRENT_ITEM} value in scope.
 */
public class SetSelectedItemOp extends Operation {

    /** {@inheritDoc} */
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        Object selected = getSelectedValue();
        if (selected instanceof ICustomerItemAccountDetail) {
            // Unwrapping before the type checks lets an account detail flow into the line item
            // branch; if its retail line item is not a sale/return line item, it falls through to
            // the silent error.
            selected = ((ICustomerItemAccountDetail) selected).getRetailLineItem();
        }
        if (selected instanceof ISaleReturnLineItem) {
            setScopedValue(ValueKeys.CURRENT_ITEM, ((ISaleReturnLineItem) selected).getItem());
            return HELPER.completeResponse();
        } else if (selected instanceof CustomerItem) {
            setScopedValue(ValueKeys.CURRENT_ITEM, ((CustomerItem) selected).getItem());
            return HELPER.completeResponse();
        }else if (selected instanceof IOrderLineDetail) {
            // Order lines without a shadowed sale item are resolved by item ID through the item
            // locator, and the lookup result is stored as returned.
            if(((IOrderLineDetail) selected).getShadowedSaleItem()==null){
                String itemId = ((IOrderLineDetail) selected).getItemId();
                setScopedValue(ValueKeys.CURRENT_ITEM, ItemLocator.getLocator().lookupItem(itemId));
            } else {
                setScopedValue(ValueKeys.CURRENT_ITEM, ((IOrderLineDetail) selected).getShadowedSaleItem().getItem());
            }
            return HELPER.completeResponse();
        } else {
            // A null selection lands here, since instanceof is false for null.
            return HELPER.silentErrorResponse();
        }
    }

    /**
     * Returns the current model's selected element.
     *
     * @return the current model's selected element
     */
    protected Object getSelectedValue() {
        Object resultData;
        List<Object> someObjects =
                ((IModeController) _modeProvider.get()).getStationModel().getCurrentListModel().getSelectedElements();
        // A null list and an empty list both mean no selection.
        if (someObjects == null || someObjects.isEmpty()) {
            resultData = null;
        } else {
            // With several selected elements, only the first is used.
            resultData = someObjects.get(0);
        }
        return resultData;
    }

}
