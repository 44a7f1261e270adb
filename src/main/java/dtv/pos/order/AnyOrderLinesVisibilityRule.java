/*
 * Checks only the single current order from OrderMgr; with no current order, or one whose line
 * list is empty, access stays denied.
 */
package dtv.pos.order;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.xom.IOrder;

import javax.inject.Inject;

/**
 *  Grants access if the current order has any order lines.
 */
public class AnyOrderLinesVisibilityRule extends AbstractVisibilityRule {

    @Inject private OrderMgr _orderMgr;

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        IOrder currentOrder = _orderMgr.getCurrentOrder();
        IAccessLevel access = AccessLevel.DENIED;
        // Only the emptiness of the line list is tested; the state of the lines is not examined.
        if (currentOrder != null && !currentOrder.getOrderLines().isEmpty()) {
            access = AccessLevel.GRANTED;
        }
        return access;
    }
}
