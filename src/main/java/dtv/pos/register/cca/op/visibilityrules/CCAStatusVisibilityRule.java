/*
 * Supplies the inherited account status check with the current account of the account type held in
 * default scope, looked up through the helper.
 */
package dtv.pos.register.cca.op.visibilityrules;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.validation.AbstractCustAcctStatusVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;
import dtv.xst.dao.cat.ICustomerAccount;

import javax.inject.Inject;

/**
 * Determines if Customer Account status is active, allows optional additional states based upon the properties provided.
 */
@SuppressWarnings({"squid:MaximumInheritanceDepth", "CdiManagedBeanInconsistencyInspection", "unused"})
public class CCAStatusVisibilityRule extends AbstractCustAcctStatusVisibilityRule {

    @Inject private ConfigurableCustomerAccountHelper _ccaHelper;
    @Inject private DefaultScope _defaultScope;

    @Override
    protected ICustomerAccount getCustomerAccount() {
        ICustomerAccountType type = (ICustomerAccountType) _defaultScope.getValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        // The helper resolves the current account from the scoped type; the inherited rule decides
        // visibility from that account's status.
        return _ccaHelper.getCurrentAccount(type);
    }

}
