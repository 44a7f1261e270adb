/*
 * Decides visibility from the current transaction. Access is granted only for a retail transaction
 * in which HouseAccountHelper finds no house account line items, and it is denied otherwise,
 * including when there is no transaction.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.houseaccount.HouseAccountHelper;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Checks to see if a transaction has a house account line
 * item.
 */
public class NoARLineItemVisibilityRule extends AbstractVisibilityRule {
    /**
     * The helper is reached through the Provider's get() on each check rather than held directly
     * by the rule.
     */
    @Inject private Provider<HouseAccountHelper> _houseAccountHelperProvider;

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        IPosTransaction posTran = getCurrentPosTransaction();
        // A null transaction fails instanceof on its own, so both null and non-retail transactions
        // fall through to the final denial.
        if (posTran != null && posTran instanceof IRetailTransaction) {
            IRetailTransaction tran = (IRetailTransaction) posTran;

            List<IRetailTransactionLineItem> list = _houseAccountHelperProvider.get().getHouseAccountLineItems(tran);
            // A single line in the helper's list is enough to deny; only an empty list grants.
            if (!list.isEmpty()) {
                return AccessLevel.DENIED;
            } else {
                return AccessLevel.GRANTED;
            }
        } else {
            return AccessLevel.DENIED;
        }
    }
}
