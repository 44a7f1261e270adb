/*
 * Grants visibility only when the customer being edited has no house account ID, with null and
 * empty counted alike; the house-account rule returns the opposite result.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.customer.CustomerMaintenanceModel;
import dtv.pos.framework.action.access.AbstractFormVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

public class CustomerHasNoHouseAccountVisibilityRule extends AbstractFormVisibilityRule {
    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // The cast requires the form's current edit model to be a CustomerMaintenanceModel.
        CustomerMaintenanceModel model = (CustomerMaintenanceModel) getCurrentEditModel();

        // Example: an ID of "" counts as no account and gives GRANTED; any non-empty ID gives
        // DENIED.
        return null != model.getCustomerHouseAccountId() && !model.getCustomerHouseAccountId()
                .isEmpty() ? AccessLevel.DENIED : AccessLevel.GRANTED;
    }

}
