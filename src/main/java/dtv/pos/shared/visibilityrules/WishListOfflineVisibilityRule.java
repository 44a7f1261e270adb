/*
 * Hides its form element when the customer being maintained has a wish list that could not be
 * retrieved; any other edit model, null included, leaves visibility granted.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.customer.CustomerMaintenanceModel;
import dtv.pos.framework.action.access.AbstractFormVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

public class WishListOfflineVisibilityRule extends AbstractFormVisibilityRule {

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        IAccessLevel access = AccessLevel.GRANTED;

        if (getCurrentEditModel() instanceof CustomerMaintenanceModel) {
            CustomerMaintenanceModel custModel = (CustomerMaintenanceModel) getCurrentEditModel();
            // Only the model's unretrievable flag decides here; the item count is not consulted.
            if (custModel.isWishListUnretrievable()) {
                access = AccessLevel.DENIED;
            }
        }
        return access;
    }
}
