/*
 * Denies access when the inventory location in the default scope under SELECTED_INVENTORY_LOCATION
 * is a system location, and grants it otherwise.
 */
package dtv.pos.inventory.locationmaint;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.access.AbstractFormVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.inv.IInventoryLocation;

import javax.inject.Inject;

public class SystemInventoryLocationVisibilityRule extends AbstractFormVisibilityRule {

    @Inject private DefaultScope _defaultScope;

    protected IAccessLevel checkVisibilityImpl() {

        IAccessLevel access = AccessLevel.GRANTED;

        // Expects a location to be in scope whenever the rule is checked.
        IInventoryLocation location = (IInventoryLocation) _defaultScope.getValue(ValueKeys.SELECTED_INVENTORY_LOCATION);
        // If system inventory location do NOT grant access
        if (location.getSystemLocation()) {
            access = AccessLevel.DENIED;
        }

        return access;
    } 
}
