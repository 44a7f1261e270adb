/*
 * Grants form visibility by default and withholds it only when the form edits a customer whose
 * wish list holds no items, so wish list item buttons stay hidden for an empty list.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.customer.CustomerMaintenanceModel;
import dtv.pos.framework.action.access.AbstractFormVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

public class WishListItemButtonsVisibilityRule extends AbstractFormVisibilityRule {

    /**
     * Denies visibility when the customer's wish list in the current edit model has no items.
     *
     */
    @Override
    protected IAccessLevel checkVisibilityImpl() {
        IAccessLevel access = AccessLevel.GRANTED;

        // Any other edit model, including null, fails instanceof and keeps the grant.
        if (getCurrentEditModel() instanceof CustomerMaintenanceModel) {
            CustomerMaintenanceModel custModel = (CustomerMaintenanceModel) getCurrentEditModel();
            if (custModel.getCustWishList().getItems().isEmpty()) {
                access = AccessLevel.DENIED;
            }
        }

        return access;
    }

}
