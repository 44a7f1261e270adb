/*
 * Grants visibility only while a retail sale transaction is in scope and its amount due is not
 * zero.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.common.TransactionType;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.util.NumberUtils;
import dtv.xst.dao.trl.IRetailTransaction;

import javax.inject.Inject;

/**
 * Controls visibility based on whether a transaction is in progress with a non-zero amount due.
 */
public class ZeroTransAmountDueVisibilityRule extends AbstractVisibilityRule {

    /**
     * Supplies the current retail sale transaction, which is looked up again on each visibility
     * check rather than cached.
     */
    @Inject private TransactionScope _transactionScope;

    @Override
    protected IAccessLevel checkVisibilityImpl() {

        AccessLevel retVal = AccessLevel.GRANTED;

        IRetailTransaction trans = (IRetailTransaction) _transactionScope
                .getTransaction(TransactionType.RETAIL_SALE);

        // The || short-circuits, so getAmountDue is never called on a null transaction; a missing
        // transaction and a zero amount due both deny.
        if ((trans == null) || (NumberUtils.isZero(trans.getAmountDue()))) {
            retVal = AccessLevel.DENIED;
        }

        return retVal;
    }
}
