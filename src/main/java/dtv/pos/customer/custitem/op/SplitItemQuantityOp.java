/*
 * Expands the selected customer list items so that units which must be sold singly become one
 * entry each. Items that are serialized, forced to a quantity of one, or of kit type are replaced
 * by copies with quantity one. All other items pass through unchanged, and the original order is
 * kept. The new list replaces SELECTED_CUST_LIST_ITEMS. isOperationApplicable runs the op only
 * when at least one selected item needs splitting.
 */
package dtv.pos.customer.custitem.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.type.ItemType;
import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import oracle.retail.xstore.itm.custitem.CustomerItem;

public class SplitItemQuantityOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        List<CustomerItem> custItemList = this.getScopedValue(ValueKeys.SELECTED_CUST_LIST_ITEMS);
        List<CustomerItem> newCustItemList = new ArrayList<>();
        // The list is read without a null check, so this relies on isOperationApplicable having
        // found a non-null list.
        for (CustomerItem custItem : custItemList) {
            IItem item = custItem.getItem();
            if (!(item.getSerializedItem()) && !(item.getOptions().getForceQuantityOfOne()) && !isKitItem(item)) {
                newCustItemList.add(custItem);
            } else {
                // intValue drops any fraction: a quantity of 2.5 yields two entries of one, and a
                // quantity of 0 yields no entries, so that item leaves the list.
                int itemQty = custItem.getQuantity().intValue();
                for (int i = 0; i < itemQty; i++) {
                    // Each unit is an entry of its own, so the list's entry keeps its quantity.
                    CustomerItem regItem = new CustomerItem(item);
                    // Copies the list fields so each unit keeps the original's type, price, and
                    // desired, purchased and in-stock quantities.
                    regItem.setItemType(custItem.getItemType());
                    regItem.setPrice(custItem.getPrice());
                    regItem.setDesiredQuantity(custItem.getDesiredQuantity());
                    regItem.setPurchasedQuantity(custItem.getPurchasedQuantity());
                    regItem.setInStockQty(custItem.getInStockQty());
                    regItem.setQuantity(BigDecimal.ONE);
                    newCustItemList.add(regItem);
                }
            }
        }
        setScopedValue(ValueKeys.SELECTED_CUST_LIST_ITEMS, newCustItemList);
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        List<CustomerItem> custItemList = this.getScopedValue(ValueKeys.SELECTED_CUST_LIST_ITEMS);
        return custItemList != null && custItemList.stream().anyMatch(item -> item.getItem().getSerializedItem()
                || item.getItem().getOptions().getForceQuantityOfOne() || isKitItem(item.getItem()));
    }

    private boolean isKitItem(IItem argItem) {
        // Compares the item's type code with the KIT name; a null code is not a kit.
        if (ItemType.KIT.getName().equals(argItem.getItemTypeCode())) {
            return true;
        }
        return false;
    }

}
