/*
 * Grants access only when a location is selected in the default scope and the
 * ALLOW_INVENTORY_LOCATION_EDIT scope value converts to true; otherwise it denies.
 * EditInventoryLocationOp rewrites that value each time it enters or leaves edit mode.
 */
package dtv.pos.inventory.locationmaint;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.util.config.ConfigUtils;
import dtv.xst.dao.inv.IInventoryLocation;

import javax.inject.Inject;

public class AllowLocationEditVisibilityRule extends AbstractVisibilityRule {

    @Inject
    private DefaultScope _defaultScope;

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        IInventoryLocation invLoc = (IInventoryLocation) _defaultScope
                .getValue(ValueKeys.SELECTED_INVENTORY_LOCATION);

        Boolean allowEdit = ConfigUtils.toBoolean((Object) _defaultScope.getValue(ValueKeys.ALLOW_INVENTORY_LOCATION_EDIT));
        IAccessLevel access = (invLoc != null && allowEdit) ? AccessLevel.GRANTED : AccessLevel.DENIED;

        return access;
    }
}
