package dtv.pos.shared.visibilityrules;

import dtv.pos.customer.CustomerMaintenanceModel;
import dtv.pos.framework.action.access.AbstractFormVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

/**
 * Checks the current customer maintenance model and grants visibility if the
 * customer may be added to the transaction
 *
 */
public class AddCustomerToTranVisibilityRule extends AbstractFormVisibilityRule {
    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // instanceof is false for null, so a missing edit model is DENIED here before the cast.
        if (!(getCurrentEditModel() instanceof CustomerMaintenanceModel)) {
            return AccessLevel.DENIED;
        }
        CustomerMaintenanceModel model = (CustomerMaintenanceModel) getCurrentEditModel();
        // Whether the customer may be added is decided by the model's isAllowAddToTran flag.
        return model != null && model.isAllowAddToTran() ? AccessLevel.GRANTED : AccessLevel.DENIED;
    }
}
