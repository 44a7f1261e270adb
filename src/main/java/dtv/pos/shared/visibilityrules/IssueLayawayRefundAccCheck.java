/*
 * Grants the layaway refund action only when the layaway helper has a current account whose
 * balance is negative; a missing account, or a zero or positive balance, denies.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.register.layaway.common.LayawayHelper;
import dtv.util.NumberUtils;
import dtv.xst.dao.cat.ICustomerItemAccount;

import javax.inject.Inject;

public class IssueLayawayRefundAccCheck extends AbstractVisibilityRule {

    @Inject
    private LayawayHelper _layawayHelper;

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        ICustomerItemAccount account = _layawayHelper.getCurrentAccount();

        // The null check runs before the balance is read, so a missing current account denies
        // instead of throwing.
        if (account != null && NumberUtils.isNegative(account.getAccountBalance())) {
            return AccessLevel.GRANTED;
        }

        return AccessLevel.DENIED;
    }
}
