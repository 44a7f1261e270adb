/*
 * Decides whether an order action is offered. Access is granted only outside back-office mode, and
 * only when there is no current order or the current order still has the new status. The add-item
 * options must also allow ordering, if they are present.
 */
package dtv.pos.order;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.access.AbstractFormVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.inventory.lookup.AddItemOptions;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.xom.impl.order.OrderLineStatus;

import javax.inject.Inject;

public class OrderItemVisibilityRule extends AbstractFormVisibilityRule {

    @Inject private OrderMgr _orderMgr;
    @Inject private DefaultScope _defaultScope;

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // Access starts as denied, so a current order with any status other than new leaves it
        // denied.
        IAccessLevel access = AccessLevel.DENIED;
        IOrder currentOrder = _orderMgr.getCurrentOrder();
        boolean orderAllowed = isOrderAllowed();
        // Back-office mode denies access whatever the order state, even though isOrderAllowed has
        // already been read above.
        if (((IModeController) _modeProvider.get()).getModeData().getKey().equals("BACK_OFFICE")) {
            access = AccessLevel.DENIED;
        } else if (currentOrder == null || OrderLineStatus.NEW.matches(currentOrder.getStatusCode())) {
            access = orderAllowed ? AccessLevel.GRANTED : AccessLevel.DENIED;
        }
        return access;
    }

    /**
     * This method checks the add item options, if any, to see whether ordering is allowed.
     * 
     * @return Flag whether an order is currently allowed.
     */
    protected boolean isOrderAllowed() {
        // If the default scope holds no add-item options, ordering counts as allowed.
        boolean orderAllowed = true;
        AddItemOptions itemOptions = (AddItemOptions) _defaultScope.getValue(ValueKeys.ADD_ITEM_OPTIONS);

        if (itemOptions != null) {
            orderAllowed = itemOptions.isOrderAllowed();
        }
        return orderAllowed;
    }
}
