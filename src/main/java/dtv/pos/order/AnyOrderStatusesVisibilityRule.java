/*
 * Collects allowed status codes from each Status parameter during configuration and, at check
 * time, grants access when at least one of OrderMgr's current orders has a status code in that
 * list.
 */
package dtv.pos.order;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.xom.IOrder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Grants access if any current order has one of the configured statuses.
 */
public class AnyOrderStatusesVisibilityRule extends AbstractVisibilityRule {
    private static final String PARAM_STATUS = "Status";

    /**
     * Filled only by setParameter; with no Status parameter the list stays empty and the rule
     * denies.
     */
    private final List<String> _grantedStatuses;
    @Inject private OrderMgr _orderMgr;

    public AnyOrderStatusesVisibilityRule() {
        _grantedStatuses = new ArrayList<>();
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name match ignores case, but each value is stored as given and contains
        // compares status codes exactly, case included; duplicate values are kept.
        if (PARAM_STATUS.equalsIgnoreCase(argName)) {
            _grantedStatuses.add(argValue.toString());
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        IAccessLevel access = AccessLevel.DENIED;
        if (_orderMgr.getCurrentOrders() != null && !_orderMgr.getCurrentOrders().isEmpty()) {
            for (IOrder currentOrder : _orderMgr.getCurrentOrders()) {
                if (currentOrder != null && _grantedStatuses.contains(currentOrder.getStatusCode())) {
                    access = AccessLevel.GRANTED;
                    break;
                }
            }
        }
        return access;
    }
}
