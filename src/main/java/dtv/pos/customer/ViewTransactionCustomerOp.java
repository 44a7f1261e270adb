package dtv.pos.customer;

import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.xst.dao.trl.IRetailTransaction;

/**
 * Sets the selected customer to the customer in the active transaction.
 */
public class ViewTransactionCustomerOp extends EditCustomerOp {

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isOperationApplicable() {
        // Always applicable, replacing the inherited test.
        return true;
    } // isOperationApplicable()

    /**
     * {@inheritDoc}
     */
    @Override
    protected CustomerMaintenanceModel createModel() {
        // Get the current retail transaction.
        IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);

        // Pull the customer from the transaction to edit.
        setScopedValue(ValueKeys.SELECTED_CUSTOMER, trans.getCustomerParty());

        // The selected customer was replaced before delegating, so any later op reading it also
        // sees the transaction's customer.
        return super.createModel();
    }

}
