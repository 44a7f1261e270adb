/*
 * Denies access by default and grants it only when the current form's edit model has at least one
 * selected customer in its list model.
 */
package dtv.pos.customer.blackbookcustomer;

import dtv.pos.customer.blackbookcustomer.model.BlackBookCustomerEditModel;
import dtv.pos.framework.action.access.AbstractFormVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

/**
 * Grants access only when a black book customer is selected on the current form.
 */
public class BlackBookCustomerViewAllowedVisibilityRule extends AbstractFormVisibilityRule {

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        IAccessLevel access = AccessLevel.DENIED;
        // The cast assumes the rule is attached to a form backed by a BlackBookCustomerEditModel.
        BlackBookCustomerEditModel em = (BlackBookCustomerEditModel) getCurrentEditModel();

        if (!em.getCustModel().getSelectedElements().isEmpty()) {
            access = AccessLevel.GRANTED;
        }
        return access;
    }
}
