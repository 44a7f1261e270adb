package dtv.pos.order;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.xom.IOrder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Access is granted when there are no current orders, or when at least one current order has one
 * of the configured statuses.
 */
public class NewOrderVisibilityRule extends AbstractVisibilityRule {

    @Inject private OrderMgr _orderMgr;
    private static final String PARAM_STATUS = "Status";
    private final List<String> _grantedStatuses = new ArrayList<>();

    @Override
    public void setParameter(String argName, String argValue) {
        // Status may be given several times, and each value is added to the list. The parameter
        // name is matched ignoring case, but status codes must match exactly.
        if (PARAM_STATUS.equalsIgnoreCase(argName)) {
            _grantedStatuses.add(argValue.toString());
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Returns true if there are any current Orders
     * @return - true if there are any Orders
     */
    protected boolean anyOrders() {
        return (_orderMgr.getCurrentOrders() != null && !_orderMgr.getCurrentOrders().isEmpty());
    }

    /**
     * With no Status configured and at least one order present, access is always denied.
     */
    protected IAccessLevel checkVisibilityImpl() {
        IAccessLevel access = AccessLevel.DENIED;
        //Only deny if there are orders and none of them has a granted status
        if (!anyOrders() || isStatusGranted()) {
            access = AccessLevel.GRANTED;
        }
        return access;
    }

    /**
     * Returns true if any of the current Orders status' code is in the list of
     * Configured Statuses
     *
     * @return - true if any of the current Orders status' code is in the list of
     * Configured Statuses
     */
    protected boolean isStatusGranted() {
        boolean granted = false;
        if (_orderMgr.getCurrentOrders() != null && !_orderMgr.getCurrentOrders().isEmpty()) {
            for (IOrder currentOrder : _orderMgr.getCurrentOrders()) {
                if (currentOrder != null && _grantedStatuses.contains(currentOrder.getStatusCode())) {
                    granted = true;
                    break;
                }
            }
        }
        return granted;
    }
}
