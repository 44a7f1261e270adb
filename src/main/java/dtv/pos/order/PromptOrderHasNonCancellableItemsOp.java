/*
 * Shows a warning when the current order has order line details in RESERVED status, gated by the
 * showPromptPickedOrderItemWarning setting. The prompt key depends on where the station is: the
 * originating location key when the station's retail location id equals the order's location id,
 * and the fulfilling location key otherwise, including when there is no current order.
 */
package dtv.pos.order;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.xom.impl.order.OrderLineStatus;

import javax.inject.Inject;

public class PromptOrderHasNonCancellableItemsOp extends AbstractPromptOp {
    
    @Inject
    private OrderMgr _orderMgr;
    
    @Inject
    private SysConfigAccessor _sysConfig;
    
    private static final String ORDER_HAS_NON_CANCELLABLE_ITEMS_IN_FULFILLING_LOCATION =
        "ORDER_HAS_NON_CANCELLABLE_ITEMS_IN_FULFILLING_LOCATION";
    private static final String ORDER_HAS_NON_CANCELLABLE_ITEMS_IN_ORIGINATING_LOCATION =
        "ORDER_HAS_NON_CANCELLABLE_ITEMS_IN_ORIGINATING_LOCATION";
    
    @Override
    public String getDefaultPromptKey() {
        // Defaults to the fulfilling location key; it is switched only on an exact text match, for
        // example location 101 against an order location id of "101".
        String _promptKey = ORDER_HAS_NON_CANCELLABLE_ITEMS_IN_FULFILLING_LOCATION;
        IOrder currentOrder = _orderMgr.getCurrentOrder();
        String storeNumber = String.valueOf(_stationState.getRetailLocationId());
        if (currentOrder != null && storeNumber.equals(currentOrder.getOrderLocationId())) {
            _promptKey = ORDER_HAS_NON_CANCELLABLE_ITEMS_IN_ORIGINATING_LOCATION;
        }
        return _promptKey;
    }
    
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }
    
    @Override
    public boolean isOperationApplicable() {
        boolean applicable = false;
        // With the setting off, the op never applies, whatever the order holds.
        if (!_sysConfig.showPromptPickedOrderItemWarning()) {
            return applicable;
        }
        
        IOrder currentOrder = _orderMgr.getCurrentOrder();
        if (currentOrder != null) {
            // True as soon as any detail on any line has the RESERVED status name; an order
            // without lines gives false.
            boolean hasNonCancellableItem = currentOrder.getOrderLines().stream()
                    .anyMatch(line -> line.getOrderLineDetails().stream()
                            .anyMatch(dtl -> OrderLineStatus.RESERVED.getName().equals(dtl.getStatusCode())));
            if (hasNonCancellableItem) {
                applicable = true;
            }
        }
        return applicable;
    }
}
