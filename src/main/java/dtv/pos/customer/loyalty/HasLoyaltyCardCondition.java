/*
 * Condition met when a retail transaction source carries a loyalty card object, or, failing that
 * or for any other source, when the loyalty manager holds a current card.
 */
package dtv.pos.customer.loyalty;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.xst.dao.trl.IRetailTransaction;

import javax.inject.Inject;

/** Determines if the transaction is associated to a loyalty card. */
public class HasLoyaltyCardCondition extends AbstractInvertableCondition {
    @Inject private LoyaltyMgr _loyaltyMgr;

    @Override
    public boolean conditionMetImpl(Object argSource) {
        boolean met = false;

        if (argSource instanceof IRetailTransaction) {
            met = ((IRetailTransaction) argSource).getLoyaltyCardObject() != null;
        }

        // Because of this fallback, a transaction without its own card still passes when a card is
        // current.
        if (!met) {
            met = _loyaltyMgr.getCurrentCard() != null;
        }

        return met;
    }

}
