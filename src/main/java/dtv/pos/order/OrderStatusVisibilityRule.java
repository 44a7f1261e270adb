package dtv.pos.order;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.xom.IOrder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * This rule checks if the order's status is the same as one of the configured
 * order statuses. The order is the selected order in scope if there is one,
 * otherwise the current order.
 * <p>
 * Each "Status" parameter adds one granted order status.
 */
@SuppressWarnings("nls")
public class OrderStatusVisibilityRule extends AbstractVisibilityRule {

    private static final String PARAM_STATUS = "Status";
    private final List<String> _grantedStatuses = new ArrayList<String>();

    @Inject
    private DefaultScope _defaultScope;
    
    @Inject
    private OrderMgr _orderMgr;
    
    
    @Override
    public void setParameter(String argName, String argValue) {
        // The name matches in any case, and each Status entry adds one status, keeping duplicates.
        // Every other parameter goes to the base class.
        if (PARAM_STATUS.equalsIgnoreCase(argName)) {
            _grantedStatuses.add(argValue.toString());
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
    * If the order's status is the same as one of the configured
    * statuses, this rule grants access. Otherwise, this rule
    * denies access.
    */
    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // Access is denied unless a status matches, including when there is no order at all.
        IAccessLevel access = AccessLevel.DENIED;
 
        IOrder currentOrder = _orderMgr.getCurrentOrder();
        
        // Get order from scope if available.
        if (_defaultScope.getValue(ValueKeys.SELECTED_ORDER) != null) {
            currentOrder = (IOrder) _defaultScope.getValue(ValueKeys.SELECTED_ORDER);
        }
        // Status codes must match exactly, since List.contains compares with case-sensitive
        // String.equals.
        if (currentOrder != null && _grantedStatuses.contains(currentOrder.getStatusCode())) {
            access = AccessLevel.GRANTED;
        }
        
        return access;
    }
}
