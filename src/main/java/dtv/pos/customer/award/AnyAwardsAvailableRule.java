package dtv.pos.customer.award;

import dtv.pos.customer.loyalty.LoyaltyMgr;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;

import javax.inject.Inject;

/**
 * If a loyalty card is in context, checks to see that there are awards available.
 * <P>
 */
public class AnyAwardsAvailableRule extends AbstractVisibilityRule {

    @Inject
    private LoyaltyMgr _loyaltyMgr;

    /**
     * Checks to see if any awards are available to be redeemed.
     * @return GRANTED if the current loyalty card has a primary award account, DENIED otherwise.
     * @throws Exception if an error occurs during processing
     */
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        // Starts as DENIED so that having no loyalty card in context hides the action.
        IAccessLevel accLevel = AccessLevel.DENIED;

        ICustomerLoyaltyCard card = _loyaltyMgr.getCurrentCard();
        if (card != null) {
            // Only the presence of a primary award account is checked, not its balance, so an
            // account with a zero balance still grants.
            accLevel = card.getPrimaryAwardAccount() != null ? AccessLevel.GRANTED : AccessLevel.DENIED;
        }
        return accLevel;
    }
}
