/*
 * Reads the tax exemption list from the customer being edited and grants visibility when it holds
 * at least one entry; a null list counts the same as an empty one.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.customer.CustomerMaintenanceModel;
import dtv.pos.framework.action.access.AbstractFormVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

/**
 * Tax exempt is only editable when the customer model has one or more tax exemptions.
 */
public class EditTaxExemptVisibilityRule extends AbstractFormVisibilityRule {

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // The cast requires the form's current edit model to be a CustomerMaintenanceModel.
        CustomerMaintenanceModel model = (CustomerMaintenanceModel) getCurrentEditModel();

        if (model.getTaxExemptionModel().getTaxExemptions() != null
            && !model.getTaxExemptionModel().getTaxExemptions().isEmpty()) {
            return AccessLevel.GRANTED;
        }

        return AccessLevel.DENIED;
    }

}
