package dtv.pos.order.maint;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.order.OrderConstants;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.retail.xstore.inv.impl.InventoryConstants;
import oracle.retail.xstore.itm.custitem.CustomerItem;

/**
 * Creates a List of CustomerItems that is scannable against any item in the pick list. 
 * 
 * <p>Queries the pick list items of orders sourced from the Store. 
 * Additionally creates a Map of item IDs and their quantities corresponding to what inventory is currently 
 * pending reservation at the Store.</p>
 * 
 * <p>Stores both the created List and Map as one instance of {@link OrderPickListInfo} in a scope value.</p>
*/


public class SetupScannablePickListOp extends Operation {
    
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        Map<String, Object> pickListParams = getPickListQueryParameters();
        // Pick list items of orders sourced from this store; here the location id is passed as a
        // string, unlike in the bucket query below.
        List<CustomerItem> itemsFromAcceptedOrders = DataFactory.getObjectByQueryNoThrow(OrderConstants.SCANNABLE_PICK_LIST_ITEMS_QUERY, pickListParams);
        
        Map<String, Object> pendingParams = new HashMap<>();
        pendingParams.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        pendingParams.put("argRetailLocationId", _stationState.getRetailLocationId());
        // Items currently held in the ORDER_PENDING inventory bucket at this store.
        pendingParams.put("argBucketId", "ORDER_PENDING");
        
        List<CustomerItem> itemsPendingReservation = DataFactory.getObjectByQueryNoThrow(InventoryConstants.ITEMS_IN_INVENTORY_BUCKET, pendingParams);
        Map<String, BigDecimal> pendingItemsMap = new HashMap<>();
        // Keyed by item id; if the query returns an item more than once, the later quantity
        // replaces the earlier one rather than being added.
        for(CustomerItem item : itemsPendingReservation) {
            pendingItemsMap.put(item.getItemId(), item.getQuantity());
        }
        
        OrderPickListInfo info = new OrderPickListInfo(itemsFromAcceptedOrders, pendingItemsMap);
        setScopedValue(ValueKeys.CURRENT_ORDER_PICK_LIST_INFO, info);
        
        return HELPER.completeResponse();
    }

    /**
     * Overridable to change which pick list items are queried; the keys must match the named
     * parameters of the scannable pick list query.
     */
    protected Map<String, Object> getPickListQueryParameters() {
        Map<String, Object> pickListParams = new HashMap<>();
        pickListParams.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        pickListParams.put("argSourceLocationId", String.valueOf(_stationState.getRetailLocationId()));
        return pickListParams;
    }

}
