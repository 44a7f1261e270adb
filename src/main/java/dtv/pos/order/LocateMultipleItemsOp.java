package dtv.pos.order;

import dtv.pos.common.ValueKeys;
import dtv.xst.xom.impl.order.ItemInfo;
import dtv.xst.xom.order.IItemInfo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.retail.xstore.itm.custitem.CustomerItem;

/**
 * <P>
 * Operation that handles the display(if necessary) and selection of locations
 * to select multiple items from.
 * </P>
 */
public class LocateMultipleItemsOp extends LocateItemOp {

    @Override
    public boolean isOperationApplicable() {
        List<CustomerItem> custItems = (List<CustomerItem>) getScopedValue(ValueKeys
                .SELECTED_CUST_LIST_ITEMS);

        // The reverse of the parent check: applicable only when customer list items are selected.
        return (custItems != null) && !custItems.isEmpty();
    }

    @Override
    protected List<IItemInfo> getItemOrderList() {
        List<IItemInfo> orderItemList = new ArrayList<IItemInfo>();
        //Use list of items instead of single item
        List<CustomerItem> custItems = (List<CustomerItem>) getScopedValue(ValueKeys.SELECTED_CUST_LIST_ITEMS);
        
        // Must group by same items, increase quantity request on query
        // Since no items were attached to Order yet, call to orderService requires these items be combined
        // Example
        // 0. 1 ITEM A
        // 1. 3 ITEM A
        // 2. 1 ITEM C
        // (0) and (1) above can become one orderItemInfo - 4 ITEM A
        
        // Cannot count on custItems as sorted, so use "combinedItems" as an intermediate
        // Reset count for each run
        Map<String, BigDecimal> combinedItems = new LinkedHashMap<String, BigDecimal>();
        for (CustomerItem custItem : custItems) {
            // LinkedHashMap keeps items in first-seen order, so the request lists items in
            // selection order.
            if (!combinedItems.containsKey(custItem.getItemId())) {
                combinedItems.put(custItem.getItemId(), BigDecimal.ZERO);
            }

            BigDecimal qty = combinedItems.get(custItem.getItemId())
                                          .add(custItem.getQuantity());
            combinedItems.replace(custItem.getItemId(), qty);
        }
        
        for (String item : combinedItems.keySet()) {
            // A total with a nonzero fraction is rounded up to the next whole unit; 1.00
            // plus 3.00 gives 4.00, which becomes 4.
            orderItemList.add(new ItemInfo(item, combinedItems.get(item).setScale(0, RoundingMode.UP)));
        }
        
        return orderItemList;
    }

    @Override
    protected String getSearchResultsPromptKey() {
        return "ORDER_LOCATE_MULTIPLE_ITEM_RESULTS";
    }

}
