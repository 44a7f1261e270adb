package dtv.pos.shared.visibilityrules;

import dtv.pos.customer.CustomerMaintenanceModel;
import dtv.pos.framework.action.access.AbstractFormVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

/**
 * Checks to see if the current customer has another wishlist to select from
 * 
 */
public class SelectAnotherWishListVisibilityRule extends AbstractFormVisibilityRule {

    /**
     * Denies access when a customer is being edited and the customer has fewer than two
     * wishlists. Grants access otherwise, including when the current edit model is not a
     * customer maintenance model.
     * 
     */
    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // Granted by default, so forms editing anything other than a customer are not affected.
        IAccessLevel access = AccessLevel.GRANTED;
        if (getCurrentEditModel() instanceof CustomerMaintenanceModel) {
            CustomerMaintenanceModel custModel = ((CustomerMaintenanceModel) getCurrentEditModel());
            // With zero or one wish list there is no other list to select.
            if (custModel.getWishLists().isEmpty() || custModel.getWishLists().size() < 2) {
                access = AccessLevel.DENIED;
            }
        }
        return access;
    }

}
