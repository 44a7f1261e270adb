package dtv.pos.customer.loyalty;

import dtv.pos.common.ValueKeys;
import dtv.xst.dao.trl.IRetailTransaction;

/**
 * This class is used to pull the transaction from the "selected transaction"
 * value key instead of the current scope transaction.
 *
 */
public class VoidLoyaltyPurchaseFromPostVoidTransactionOp extends VoidLoyaltyPurchaseFromTransactionOp {

    /**
     * Returns the transaction selected by the cashier, if it is a retail
     * transaction.
     *
     * @return the selected retail transaction, or null if there is none.
     */
    @Override
    protected IRetailTransaction getTransaction() {
        // An absent value or a non-retail transaction fails the instanceof check, so null is
        // returned for both.
        if (getScopedValue(ValueKeys.SELECTED_TRANSACTION) instanceof IRetailTransaction) {
            return (IRetailTransaction) getScopedValue(ValueKeys.SELECTED_TRANSACTION);
        }
        return null;
    }
}
