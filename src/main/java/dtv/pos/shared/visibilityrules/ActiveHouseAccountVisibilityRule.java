/*
 * Grants access only while the customer being edited on the current form has a house account in
 * the open state that is not on hold; any other state code, a null one included, or a set hold
 * flag gives DENIED.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.customer.CustomerMaintenanceModel;
import dtv.pos.framework.action.access.AbstractFormVisibilityRule;
import dtv.pos.houseaccount.HouseAccountStateType;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

public class ActiveHouseAccountVisibilityRule extends AbstractFormVisibilityRule {

    /** {@inheritDoc} */
    @Override
    protected IAccessLevel checkVisibilityImpl() {
        CustomerMaintenanceModel model = (CustomerMaintenanceModel) getCurrentEditModel();
        // The constant is placed first, so a null state code on the model compares as unequal and
        // leads to DENIED.
        if (HouseAccountStateType.OPEN_ACCOUNT.toString().equalsIgnoreCase(model.getCustomerHouseAccountStateCode())
            && !model.getCustomerHouseAccountOnHoldFlag()) {
            return AccessLevel.GRANTED;
        } else {
            return AccessLevel.DENIED;
        }
    }
}
