/*
 * Grants access only when the layaway helper has a current account with a positive balance; no
 * account, or a zero or negative balance, denies.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.register.layaway.common.LayawayHelper;
import dtv.util.NumberUtils;

import javax.inject.Inject;

public class LayawayZeroBalanceAccCheck extends AbstractVisibilityRule {

    @Inject
    private LayawayHelper _layawayHelper;

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // getCurrentAccount is called twice, once for the null check and once for the balance, so
        // both calls must return the same account.
        if (_layawayHelper.getCurrentAccount() != null && NumberUtils.isPositive(_layawayHelper.getCurrentAccount().getAccountBalance())) {
            return AccessLevel.GRANTED;
        }

        return AccessLevel.DENIED;
    }
}
