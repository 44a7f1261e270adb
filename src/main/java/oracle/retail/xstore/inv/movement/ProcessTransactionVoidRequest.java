package oracle.retail.xstore.inv.movement;

import dtv.xst.daocommon.IInventoriedItemTransaction;

/**
 * Asks to take back the inventory movements of a voided transaction.
 */
public class ProcessTransactionVoidRequest implements IProcessTransactionVoidRequest {
    private final IInventoriedItemTransaction _transaction;

    /**
     * Creates the request.
     * @param argTransaction the voided transaction
     */
    public ProcessTransactionVoidRequest(IInventoriedItemTransaction argTransaction) {
        _transaction = argTransaction;
    }

    @Override
    public IInventoriedItemTransaction getTransaction() {
        return _transaction;
    }

    @Override
    public boolean isVoid() {
        return true;
    }
}
