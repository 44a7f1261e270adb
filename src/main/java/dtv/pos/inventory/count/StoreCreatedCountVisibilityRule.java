/*
 * Grants access only when the inventory count stored in the default scope under
 * CURRENT_INVENTORY_COUNT is flagged as created by the store, and denies it otherwise.
 */
package dtv.pos.inventory.count;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.inv.IInventoryCount;

import javax.inject.Inject;

/**
 * This rule grants access only if the current inventory count was created by the store.
 */
public class StoreCreatedCountVisibilityRule extends AbstractVisibilityRule {

    @Inject
    private DefaultScope _defaultScope;

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // Starting from DENIED means every count not flagged store-created is refused.
        IAccessLevel access = AccessLevel.DENIED;
        IInventoryCount theCount = (IInventoryCount) _defaultScope.getValue(ValueKeys.CURRENT_INVENTORY_COUNT);
        if (theCount.getStoreCreated()) {
            access = AccessLevel.GRANTED;
        }

        return access;
    }

}
