package dtv.pos.hardware;

import dtv.hardware.rcptbuilding.IRcpt;
import dtv.xst.dao.trn.PosTransactionId;

/**
 * Keeps the receipts of transactions, so that they can be printed again.
 */
public interface IRcptMgr {

    /**
     * @param argTransactionId the transaction
     * @return the receipts saved for it; empty when none
     */
    IRcpt[] getRcpts(PosTransactionId argTransactionId);

    /**
     * Saves the receipts of a transaction.
     *
     * @param argTransactionId the transaction
     * @param argReceipts the receipts
     */
    void saveRcpts(PosTransactionId argTransactionId, IRcpt[] argReceipts);
}
