package dtv.pos.customer.loyalty;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

/**
 * Visibility rule which determines whether a loyalty card should be allowed. This visibility rule should be used when
 * scanning a loyalty card, to ensure that there is not already an active loyalty card in the transaction.
 */
public class LoyaltyCardInUseVisibilityRule extends AbstractVisibilityRule {

    @Inject
    private LoyaltyMgr _loyaltyMgr;

    /**
     * {@inheritDoc}
     *
     * @see dtv.pos.framework.action.access.AbstractVisibilityRule#checkVisibilityImpl()
     */
    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // Only checks that a current card exists, not whether it is valid; an expired current card
        // still denies a new scan.
        return _loyaltyMgr.getCurrentCard() == null ? AccessLevel.GRANTED : AccessLevel.DENIED;
    }
}
