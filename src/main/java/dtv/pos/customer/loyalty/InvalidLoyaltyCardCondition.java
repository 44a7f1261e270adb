/*
 * Document-building condition that holds when the relevant loyalty card is missing or fails
 * LoyaltyUtils.isValid. The card comes from the source object when it is a card or a transaction
 * carrying one, otherwise from the injected LoyaltyMgr's current card.
 */
package dtv.pos.customer.loyalty;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.trl.IRetailTransaction;

import javax.inject.Inject;

public class InvalidLoyaltyCardCondition extends AbstractInvertableCondition {

    @Inject
    private LoyaltyMgr _loyaltyMgr;

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean conditionMetImpl(Object argSource) {
        ICustomerLoyaltyCard loyaltyCard = null;
        if (argSource instanceof ICustomerLoyaltyCard) {
            loyaltyCard = (ICustomerLoyaltyCard) argSource;
        }
        // Checked after the card test, so a transaction source sets the card from the transaction.
        if (argSource instanceof IRetailTransaction) {
            loyaltyCard = ((IRetailTransaction) argSource).getLoyaltyCardObject();
        }
        // Reached when the source is neither type or had no card; if the manager also has none,
        // the null card counts as invalid.
        if (loyaltyCard == null) {
            loyaltyCard = _loyaltyMgr.getCurrentCard();
        }

        // return true if loyalty card is null or not valid.
        return !LoyaltyUtils.isValid(loyaltyCard);

    }
}
