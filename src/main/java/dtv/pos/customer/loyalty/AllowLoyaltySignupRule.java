package dtv.pos.customer.loyalty;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IRetailTransaction;

import javax.inject.Inject;

/**
 * Implementation of the IAccessLevelRule for allowing the user to sign up a loyalty card. If the
 * customer is ineligible for a loyalty card, or selling loyalty cards is enabled and no retail
 * transaction is in progress, then the button shall be disabled.
 */
public class AllowLoyaltySignupRule extends AbstractVisibilityRule {
    @Inject private DefaultScope _defaultScope;
    @Inject private SysConfigAccessor _sysConfig;

    /** Instantiates a new, default instance of this class. */
    public AllowLoyaltySignupRule() {
        super();
    }

    /** {@inheritDoc} */
    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        // When cards are sold, signing up needs an open retail transaction.
        IRetailTransaction trans = getCurrentRetailTransaction();
        if (_sysConfig.isSellLoyaltyCardEnabled() && trans == null) {
            return AccessLevel.DENIED;
        }

        // Eligibility is decided by LoyaltyUtils from the selected customer, which may not be set.
        IParty customer = (IParty) _defaultScope.getValue(ValueKeys.SELECTED_CUSTOMER);
        return LoyaltyUtils.isLoyaltyEligible(customer) ? AccessLevel.GRANTED : AccessLevel.DENIED;
    }
}
