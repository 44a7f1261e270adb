/*
 * Grants access to the current layaway account only when its customer is not flagged delinquent on
 * accounts at this retail location and the account's own state code is not DELINQUENT. With no
 * current account the rule gives DENIED.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.register.layaway.common.LayawayHelper;

import javax.inject.Inject;

/**
 * Used to check if an account can be paid on or not.
 */
public class DelinquentLayawayAccCheck extends AbstractVisibilityRule {

    @Inject private StationState _stationState;
    @Inject private LayawayHelper _layawayHelper;

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        if (_layawayHelper.getCurrentAccount() != null) {
            // The customer-level check runs first, so a delinquent customer is denied even when
            // this account's own state is fine.
            if (_layawayHelper.isCustomerDeliquentOnAccounts(_layawayHelper.getCurrentAccount().getParty(),
                    _stationState.getRetailLocationId())) {
                return AccessLevel.DENIED;
            }
            else if (!_layawayHelper.getCurrentAccount().getCustAccountStateCode()
                    .equals(CustomerAccountStateType.DELINQUENT.getName())) {
                return AccessLevel.GRANTED;
            }
        }
        return AccessLevel.DENIED;
    }

}
