/*
 * Finds the customer an operation should act on, and reads the current retail-sale transaction
 * from transaction scope.
 */
package dtv.pos.customer;

import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IRetailTransaction;

public abstract class AbstractCustomerAssignedOp extends Operation {

    protected IParty getAssociatedCustomer() {
        IRetailTransaction transaction = getTransaction();
        // A customer in scope takes precedence, even when the transaction already carries a
        // different customer. Null results only when neither source is present, or when the
        // transaction has no customer party.
        IParty party = (IParty) getScopedValue(ValueKeys.SELECTED_CUSTOMER);
        if (party != null) {
            return party;
        }
        if (transaction == null) {
            return null;
        }
        return transaction.getCustomerParty();
    }

    protected IRetailTransaction getTransaction() {
        return (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
    }

}
