/*
 * Denies wish list changes only when the current form is customer maintenance and that customer
 * has no wish lists; any other edit model grants.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.customer.CustomerMaintenanceModel;
import dtv.pos.framework.action.access.AbstractFormVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

public class ModifyWishListVisibilityRule extends AbstractFormVisibilityRule {

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // Access starts as granted, so a form that is not customer maintenance keeps it.
        IAccessLevel access = AccessLevel.GRANTED;
        if (getCurrentEditModel() instanceof CustomerMaintenanceModel) {
            CustomerMaintenanceModel custModel = (CustomerMaintenanceModel) getCurrentEditModel();
            if (custModel.getWishLists().isEmpty()) {
                access = AccessLevel.DENIED;
            }
        }
        return access;
    }
}
