/*
 * Document condition that is met when a loyalty card's expiration date falls within the configured
 * notice threshold, in days, of the transaction date.
 */
package dtv.pos.customer.loyalty;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.trl.IRetailTransaction;

import javax.inject.Inject;

/** Determines if a card is within x days of expiry. */
public class CardAlmostExpiredCondition extends AbstractInvertableCondition {
    @Inject private TransDateProvider _transDateProvider;
    @Inject private LoyaltyMgr _loyaltyMgr;

    @Override
    public boolean conditionMetImpl(Object argSource) {
        boolean applicable = true;
        ICustomerLoyaltyCard loyaltyCard = null;
        // The card is taken from the source itself, else from a retail transaction source, else
        // from the loyalty manager's current card; a transaction with no card also falls back to
        // the manager.
        if (argSource instanceof ICustomerLoyaltyCard) {
            loyaltyCard = (ICustomerLoyaltyCard) argSource;
        }

        if (argSource instanceof IRetailTransaction) {
            loyaltyCard = ((IRetailTransaction) argSource).getLoyaltyCardObject();
        }

        if (loyaltyCard == null) {
            loyaltyCard = _loyaltyMgr.getCurrentCard();
        }

        // A card without an expiration date never meets the condition, and neither does a missing
        // card.
        if (loyaltyCard == null || loyaltyCard.getExpirationDate() == null) {
            return false;
        }

        // Met unless the day difference exceeds the threshold; with a threshold of 30, a
        // difference of 31 fails and a difference of 30 passes.
        if (ConfigurationMgr.getCardExpirationNoticeThreshold().intValue() < DateUtils.dateDiff(
                CalendarField.DAY,
                loyaltyCard.getExpirationDate(),
                _transDateProvider.getDate())) {
            applicable = false;
        }
        return applicable;
    }
}
