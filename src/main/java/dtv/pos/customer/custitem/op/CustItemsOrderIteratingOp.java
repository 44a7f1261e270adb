/*
 * Walks the selected customer list items one at a time and loads each into scoped values, so the
 * following steps of the chain can add it as if it had been keyed in. getObjects reads
 * SELECTED_CUST_LIST_ITEMS and records the list type. handleObject then runs once per item: it
 * clears the previous item's quantity and price, then sets the item id, item, list item, entry
 * method, quantity and, where needed, weight. Once iteration ends, handleCompleteState clears the
 * selection and the per-item values. isOperationApplicable skips the op when no items are
 * selected.
 */
package dtv.pos.customer.custitem.op;

import dtv.data2.access.DataFactory;
import dtv.hardware.types.HardwareType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractIteratingOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.ItemId;

import java.util.List;

import oracle.retail.xstore.itm.custitem.CustomerItem;

/**
 * Iterating op for ordering customer items
 */
public class CustItemsOrderIteratingOp extends AbstractIteratingOp<CustomerItem>{

    @Override
    public boolean isOperationApplicable() {
        List<CustomerItem> itemsToPurchase = this.getScopedValue(ValueKeys.SELECTED_CUST_LIST_ITEMS);
        if (itemsToPurchase == null || itemsToPurchase.isEmpty()) {
            return false;
        }
        return true;
    }

    @Override
    protected List<CustomerItem> getObjects(IXstEvent argEvent) {
        // Set up which list type is being actioned here
        List<CustomerItem> custListItems = this.getScopedValue(ValueKeys.SELECTED_CUST_LIST_ITEMS);
        if (custListItems != null && !custListItems.isEmpty()) {
            // Only the first element's type is recorded, so a list that mixes types is treated as
            // the type of its first entry.
            setScopedValue(ValueKeys.CURRENT_CUST_LIST_ITEM_TYPE, custListItems.get(0).getItemType());
        }
        return custListItems;
    }

    @Override
    protected void handleCompleteState() {
        // These shared values are cleared before the base completion, so later ops do not see the
        // last item handled here.
        clearScopedValue(ValueKeys.SELECTED_CUST_LIST_ITEMS);
        clearScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
        clearScopedValue(ValueKeys.CURRENT_ORDER_SHIPPING_METHOD);
        clearScopedValue(ValueKeys.CURRENT_CUST_LIST_ITEM);
        clearScopedValue(ValueKeys.ENTERED_ITEM_WEIGHT);
        super.handleCompleteState();
    }

    @Override
    protected IOpResponse handleObject(IXstEvent argEvent, CustomerItem argObj) {
        // Cleared first so the quantity and price entered for the previous item don't carry over
        // to this one.
        clearScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
        clearScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
        ItemId itemId = new ItemId();
        itemId.setItemId(argObj.getItemId());
        IItem item = (IItem) DataFactory.getObjectByIdNoThrow(itemId);
        // When the lookup yields null, the list's own id is used as the entered id and
        // CURRENT_ITEM is set to null.
        setScopedValue(ValueKeys.ENTERED_ITEM_ID, (item != null) ? item.getItemId() : argObj.getItemId());
        setScopedValue(ValueKeys.CURRENT_ITEM, item);
        setScopedValue(ValueKeys.CURRENT_CUST_LIST_ITEM, argObj);
        setScopedValue(ValueKeys.VALUE_ENTRY_METHOD, HardwareType.forUse("KEYBOARD", "KEYBOARD"));
        setScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY, argObj.getQuantity());
        // For items that must be measured, the list quantity doubles as the weight; for example, a
        // list quantity of 2.5 sets both quantity and weight to 2.5.
        if ((item != null) && item.getMeasurementRequired()) {
            setScopedValue(ValueKeys.ENTERED_ITEM_WEIGHT, argObj.getQuantity());
        }
        return super.handleObject(argEvent, argObj);
    }

}
