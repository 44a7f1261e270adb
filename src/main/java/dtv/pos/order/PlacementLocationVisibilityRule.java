package dtv.pos.order;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.xom.IOrder;

import javax.inject.Inject;

/**
 * This rule will determine if the current location is the same as the location modifier for the current order.
 *
 */
public class PlacementLocationVisibilityRule extends AbstractVisibilityRule {

    @Inject private OrderMgr _orderMgr;
    @Inject private StationState _stationState;

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // Starts denied, so a missing order or a different location both hide the action.
        IAccessLevel access = AccessLevel.DENIED;

        IOrder currentOrder = _orderMgr.getCurrentOrder();
        String storeNumber = String.valueOf(_stationState.getRetailLocationId());

        // Compared as text, so the numeric station location id must match the order's location id
        // string exactly.
        if (currentOrder != null && storeNumber.equals(currentOrder.getOrderLocationId())) {
            access = AccessLevel.GRANTED;
        }

        return access;
    }
}
