package dtv.logbuilder.model;

import dtv.xst.dao.trn.IPosTransaction;

/**
 * The reprint of a transaction's receipts.
 */
public interface IReprintModel extends ILoggableModel {
    /** @return the transaction whose receipts were reprinted */
    IPosTransaction getRelatedTransaction();
}
