package dtv.pos.inventory.count;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.inv.IInventoryCount;

import javax.inject.Inject;

/**
 * The {@code CountStatusVisibilityRule} is used to determine the visibility of actions based on the current
 * status of the inventory count.
 *
 */
public class CountStatusVisibilityRule extends AbstractVisibilityRule {

    // count status we're requiring
    private CountStatus _countStatus;

    @Inject
    private DefaultScope _defaultScope;

    /* (non-Javadoc)
     * @see dtv.pos.framework.action.access.AbstractVisibilityRule#checkVisibilityImpl()
     */
    @Override
    public IAccessLevel checkVisibilityImpl() {
        IAccessLevel access = null;

        // The required status must be set through setParameter before the first check. It is
        // compared by name with the status of the count in the default scope.
        IInventoryCount theCount = (IInventoryCount) _defaultScope.getValue(ValueKeys.CURRENT_INVENTORY_COUNT);

        // are we in the desired status?
        if (theCount != null && _countStatus.getName().equals(theCount.getCountStatus())) {
            access = AccessLevel.GRANTED;
        } else {
            access = AccessLevel.DENIED;
        }

        return access;
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.action.access.AbstractVisibilityRule#setParameter(java.lang.String, java.lang.String)
     */
    @Override
    public void setParameter(String argName, String argValue) {
        // Both "status" and "countStatus" are accepted as parameter names, in any case, and any
        // other name goes to the superclass. The value is resolved to a CountStatus once, here.
        if ("status".equalsIgnoreCase(argName) || "countStatus".equalsIgnoreCase(argName)) {
            _countStatus = CountStatus.forName(argValue.toString());
        } else {
            super.setParameter(argName, argValue);
        }
    }
}
