package dtv.pos.shared.visibilityrules;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.ICustomerHelper;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.order.OrderMgr;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.xom.impl.order.OrderStatus;

import javax.inject.Inject;

/**
 * Returns {@link AccessLevel#GRANTED} when both of the following hold:
 * <br>
 * 1. The selected customer is null, or the user HAS write access to the customer<br>
 * 2. There is not a new order in progress that has 1 or more items added to it<br><br>
 * In every other case the rule will return {@link AccessLevel#DENIED}
 */
public class CustomerSecurityPrivilegeVisibilityRule extends AbstractVisibilityRule {

    @Inject private ICustomerHelper _customerHelper;
    @Inject private DefaultScope _defaultScope;
    @Inject private OrderMgr _orderMgr;

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        IParty customer = (IParty) _defaultScope.getValue(ValueKeys.SELECTED_CUSTOMER);

        // No selected customer passes the write-access part. A new order with items denies
        // regardless of the customer.
        if ((customer != null && !_customerHelper.hasCustomerWriteAccess(customer))
            || isCreateOrderInProcess()) {
            return AccessLevel.DENIED;
        }
        return AccessLevel.GRANTED;
    }

    /**
     * Checks whether there is a new order in progress that has items in it
     * 
     * @return <code>true</code> if such an order is in progress
     */
    private boolean isCreateOrderInProcess() {
        boolean createOrderInProcess = false;

        IOrder currentOrder = _orderMgr.getCurrentOrder();

        // Only a NEW order with at least one line blocks. An empty new order, or an order in any
        // other status, does not.
        if (currentOrder != null && OrderStatus.NEW.matches(currentOrder.getStatusCode())
            && currentOrder.getOrderLines().size() > 0) {
            createOrderInProcess = true;
        }
        return createOrderInProcess;
    }
}
