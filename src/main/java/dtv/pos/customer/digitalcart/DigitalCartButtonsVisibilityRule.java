/*
 * Hides the digital cart buttons when the customer being edited has an empty digital cart. Access
 * is granted by default, including when the current edit model is not a CustomerMaintenanceModel.
 * It is denied only when the model's digital cart list has no items.
 */
package dtv.pos.customer.digitalcart;

import dtv.pos.customer.CustomerMaintenanceModel;
import dtv.pos.framework.action.access.AbstractFormVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

/**
 * Visibility rule for Digital Cart buttons
 */
public class DigitalCartButtonsVisibilityRule extends AbstractFormVisibilityRule {

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        IAccessLevel access = AccessLevel.GRANTED;
        if (this.getCurrentEditModel() instanceof CustomerMaintenanceModel) {
            CustomerMaintenanceModel custModel = (CustomerMaintenanceModel) this.getCurrentEditModel();
            if (custModel.getDigitalCartList().getItems().isEmpty()) {
                access = AccessLevel.DENIED;
            }
        }
        return access;
    }

}
