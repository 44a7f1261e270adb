/*
 * Grants form access only when the order in view is for delivery; otherwise access is denied.
 */
package dtv.pos.order.maint;

import dtv.pos.framework.action.access.AbstractFormVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.order.OrderMgr;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.xom.impl.order.OrderType;

import javax.inject.Inject;

public class DeliveryOrderVisibilityRule
    extends AbstractFormVisibilityRule {

    @Inject
    private OrderMgr _orderMgr;

    @Override
    protected IAccessLevel checkVisibilityImpl() {

        IOrder currentOrder = _orderMgr.getCurrentOrder();

        // An order edit model replaces the manager's current order even when its modeled order is
        // null, and a null order is denied.
        if (getCurrentEditModel() instanceof IOrderEditModel) {
            IOrderEditModel editModel = (IOrderEditModel) getCurrentEditModel();
            currentOrder = editModel.getModeledOrder();
        }

        if (currentOrder != null) {
            OrderType orderType = OrderType.forName(currentOrder.getOrderType());
            // The order type string is resolved through OrderType.forName and tested with
            // isForDelivery.
            if (orderType.isForDelivery()) {
                return AccessLevel.GRANTED;
            }
        }
        return AccessLevel.DENIED;
    }
}
