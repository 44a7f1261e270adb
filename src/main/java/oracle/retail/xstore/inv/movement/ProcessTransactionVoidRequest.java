package oracle.retail.xstore.inv.movement;

import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.daocommon.IInventoriedItemTransaction;

import java.util.Date;

/**
 * Asks to take back the inventory movements of a voided transaction.
 */
public class ProcessTransactionVoidRequest implements IProcessTransactionVoidRequest {
    private PosTransactionId _postVoidTransactionId;
    private Date _transactionTimeStamp;

    /** @return the post void transaction id */
    public PosTransactionId getPostVoidTransactionId() {
        return _postVoidTransactionId;
    }

    /** @param argPostVoidTransactionId the post void transaction id */
    public void setPostVoidTransactionId(PosTransactionId argPostVoidTransactionId) {
        _postVoidTransactionId = argPostVoidTransactionId;
    }

    /** @return the transaction time stamp */
    public Date getTransactionTimeStamp() {
        return _transactionTimeStamp;
    }

    /** @param argTransactionTimeStamp the transaction time stamp */
    public void setTransactionTimeStamp(Date argTransactionTimeStamp) {
        _transactionTimeStamp = argTransactionTimeStamp;
    }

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
