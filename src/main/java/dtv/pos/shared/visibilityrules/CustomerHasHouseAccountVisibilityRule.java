/*
 * Grants visibility only when the customer being edited has a house account ID that is neither
 * null nor empty; the no-house-account rule returns the opposite result.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.customer.CustomerMaintenanceModel;
import dtv.pos.framework.action.access.AbstractFormVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

public class CustomerHasHouseAccountVisibilityRule extends AbstractFormVisibilityRule {
    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // The cast requires the form's current edit model to be a CustomerMaintenanceModel.
        CustomerMaintenanceModel model = (CustomerMaintenanceModel) getCurrentEditModel();

        // An empty string counts the same as null, so "" gives DENIED.
        return null != model.getCustomerHouseAccountId() && !model.getCustomerHouseAccountId()
                .isEmpty() ? AccessLevel.GRANTED : AccessLevel.DENIED;
    }

}
