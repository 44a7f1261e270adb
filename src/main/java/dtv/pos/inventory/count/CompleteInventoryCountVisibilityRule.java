package dtv.pos.inventory.count;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.inv.IInventoryCount;

import javax.inject.Inject;

/**
 * Make sure the status of the inventory count is "Submitted" and thus valid for
 * completion.
 *
 */
public class CompleteInventoryCountVisibilityRule extends AbstractVisibilityRule {

    @Inject
    private DefaultScope _defaultScope;

    /*
     * (non-Javadoc)
     *
     * @see dtv.pos.framework.action.access.AbstractVisibilityRule#
     * checkVisibilityImpl()
     */
    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // The count comes from the default scope and its status is compared by name. The stored
        // status must match the SUBMITTED name exactly, and a null status is denied.
        IInventoryCount theCount = (IInventoryCount) _defaultScope.getValue(ValueKeys.CURRENT_INVENTORY_COUNT);

        // are we submitted?
        if (CountStatus.SUBMITTED.getName().equals(theCount.getCountStatus())) {
            return AccessLevel.GRANTED;
        }
        return AccessLevel.DENIED;
    }
}
