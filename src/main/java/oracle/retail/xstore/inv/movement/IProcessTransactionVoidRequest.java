package oracle.retail.xstore.inv.movement;

import dtv.xst.dao.trn.PosTransactionId;

import java.util.Date;

/**
 * Asks to take back the inventory movements of a voided transaction.
 */
public interface IProcessTransactionVoidRequest extends IProcessTransactionRequest {
    /** @return the post void transaction id */
    PosTransactionId getPostVoidTransactionId();

    /** @param argPostVoidTransactionId the post void transaction id */
    void setPostVoidTransactionId(PosTransactionId argPostVoidTransactionId);

    /** @return the transaction time stamp */
    Date getTransactionTimeStamp();

    /** @param argTransactionTimeStamp the transaction time stamp */
    void setTransactionTimeStamp(Date argTransactionTimeStamp);
}
