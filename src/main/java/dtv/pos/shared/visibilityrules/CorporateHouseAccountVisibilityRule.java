/*
 * Reads the current edit model as a CustomerMaintenanceModel and denies when its house account
 * corporate flag is true, granting otherwise; the cast requires the form being edited to be a
 * customer maintenance form.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.customer.CustomerMaintenanceModel;
import dtv.pos.framework.action.access.AbstractFormVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

/**
 * Denies access when the customer's house account corporate flag is set.
 */

public class CorporateHouseAccountVisibilityRule
    extends AbstractFormVisibilityRule {

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        CustomerMaintenanceModel model = (CustomerMaintenanceModel) getCurrentEditModel();
        return (model.getCustomerHouseAccountCorporateFlag()) ? AccessLevel.DENIED : AccessLevel.GRANTED;
    }
}
