/*
 * Builds a list of the current order's reserved items, each paired with the name and phone number
 * of the location that holds it, for display before the order is worked on. The op applies only
 * when the showPromptPickedOrderItemWarning setting is on, a current order exists, the order was
 * placed at this station's retail location, and at least one order line detail has RESERVED
 * status. For STANDARD_PICKUP orders the location comes from the detail's fulfillment modifier;
 * for STANDARD_DELIVERY and DELAYED_PICKUP orders it comes from the source modifier. Answering the
 * prompt just completes the op.
 */
package dtv.pos.order;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLine;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.xom.impl.order.OrderLineStatus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PromptFulfillingLocationListOp extends AbstractListPromptOp {
    
    @Inject
    private OrderMgr _orderMgr;
    
    @Inject
    private SysConfigAccessor _sysConfig;
    
    @Override
    public String getDefaultPromptKey() {
        return "ORDER_LINE_ITEM_FULFILLING_LOCATION_LIST_PROMPT";
    }
    
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }
    
    @Override
    public boolean isOperationApplicable() {
        // Starts as false, so every early exit below reports the op as not applicable.
        boolean applicable = false;
        if (!isFeatureEnabled()) {
            return applicable;
        }
        
        IOrder currentOrder = _orderMgr.getCurrentOrder();
        // The numeric location id is turned into text to match the order's location id, so
        // location 101 matches only an order location id of exactly "101", compared
        // case-sensitively.
        String storeNumber = String.valueOf(_stationState.getRetailLocationId());
        // Orders placed at another store skip this list.
        if (currentOrder != null && !storeNumber.equals(currentOrder.getOrderLocationId())) {
            return applicable;
        }
        
        if (currentOrder != null) {
            // The nested anyMatch stops at the first detail whose status code equals the RESERVED
            // name; an order with no lines or no details gives false.
            boolean hasReservedItem = currentOrder.getOrderLines().stream()
                    .anyMatch(line -> line.getOrderLineDetails().stream()
                            .anyMatch(dtl -> OrderLineStatus.RESERVED.getName().equals(dtl.getStatusCode())));
            if (hasReservedItem) {
                applicable = true;
            }
        }
        return applicable;
        
    }
    
    @Override
    protected String getEmptyListPromptKey() {
        // No key is given for an empty list.
        return null;
    }
    
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        IOrder curOrder = _orderMgr.getCurrentOrder();
        List<OrderLineItemFulfillingLocation> locations = new ArrayList<OrderLineItemFulfillingLocation>();
        OrderLineItemFulfillingLocation locationTemp = null;
        // These two holders are reset to empty after each entry, so a detail on an order of
        // another type gets an empty name and phone instead of the previous entry's values.
        String phoneNumber = "";
        String fulfillingStoreName = "";
        
        for (IOrderLine orderLine : curOrder.getOrderLines()) {
            for (IOrderLineDetail orderLineDetail : orderLine.getOrderLineDetails()) {
                // One entry is made per reserved detail, so a line with two reserved details
                // yields two entries with the same item id and description.
                if (OrderLineStatus.RESERVED.getName().equals(orderLineDetail.getStatusCode())) {
                    locationTemp = new OrderLineItemFulfillingLocation();
                    locationTemp.setItemId(orderLine.getItemId());
                    locationTemp.setItemDescription(orderLine.getItem().getDescription());
                    // The order type is matched against literal names; types other than the three
                    // named here leave location and phone empty.
                    if ("STANDARD_PICKUP".equals(curOrder.getOrderType())) {
                        fulfillingStoreName = orderLineDetail.getFulfillmentModifier().getLocationName1();
                        // A missing telephone is stored as an empty string.
                        phoneNumber = orderLineDetail.getFulfillmentModifier().getTelephone1() != null
                                ? orderLineDetail.getFulfillmentModifier().getTelephone1() : "";
                    } else if ("STANDARD_DELIVERY".equals(curOrder.getOrderType())
                            || "DELAYED_PICKUP".equals(curOrder.getOrderType())) {
                        fulfillingStoreName = orderLineDetail.getSourceModifier().getLocationName1();
                        phoneNumber = orderLineDetail.getSourceModifier().getTelephone1() != null
                                ? orderLineDetail.getSourceModifier().getTelephone1() : "";
                    }
                    locationTemp.setFulfillingLocation(fulfillingStoreName);
                    locationTemp.setFulfillingLocationPhoneNumber(phoneNumber);
                    fulfillingStoreName = "";
                    phoneNumber = "";
                    locations.add(locationTemp);
                }
            }
        }
        // The array is empty when no detail is reserved.
        return locations.toArray();
    }
    
    protected boolean isFeatureEnabled() {
        // Uses the same setting that gates the non-cancellable items warning prompt.
        return _sysConfig.showPromptPickedOrderItemWarning();
    }
    
    @Override
    protected boolean showListIfOne() {
        // Returns true so the list is requested even when it has one entry.
        return true;
    }
}
