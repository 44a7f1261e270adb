/*
 * Walks the current orders from OrderMgr and grants access at the first non-null order with a
 * non-empty line list, whereas the single-order rule looks only at the current order.
 */
package dtv.pos.order;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.xom.IOrder;

import javax.inject.Inject;

/**
 * Grants access if any current order has order lines.
 */
public class AnyOrdersVisibilityRule extends AbstractVisibilityRule {

    @Inject private OrderMgr _orderMgr;

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        IAccessLevel access = AccessLevel.DENIED;
        // An empty orders collection leaves access denied.
        for (IOrder currentOrder : _orderMgr.getCurrentOrders()) {
            if (currentOrder != null && !currentOrder.getOrderLines().isEmpty()) {
                access = AccessLevel.GRANTED;
                break;
            }
        }
        return access;
    }
}
