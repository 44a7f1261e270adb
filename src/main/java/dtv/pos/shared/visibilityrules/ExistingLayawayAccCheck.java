/*
 * Grants access when a current layaway account exists and its state code is OPEN, OVERDUE or
 * DELINQUENT; any other state, including null, and the case of no current account, give DENIED.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.register.layaway.common.LayawayHelper;

import javax.inject.Inject;

public class ExistingLayawayAccCheck extends AbstractVisibilityRule {

    @Inject private LayawayHelper _layawayHelper;

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // Each constant's name is on the left of equals, so a null state code simply fails every
        // comparison instead of throwing.
        if (_layawayHelper.getCurrentAccount() != null
            && (CustomerAccountStateType.OPEN.getName().equals(
                _layawayHelper.getCurrentAccount().getCustAccountStateCode())
                || CustomerAccountStateType.OVERDUE.getName().equals(
                    _layawayHelper.getCurrentAccount().getCustAccountStateCode())
                || CustomerAccountStateType.DELINQUENT.getName().equals(
                    _layawayHelper.getCurrentAccount().getCustAccountStateCode()))) {
            return AccessLevel.GRANTED;
        }
        return AccessLevel.DENIED;
    }

}
