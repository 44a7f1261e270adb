package dtv.util;

import dtv.xst.dao.trn.IPosTransaction;

/**
 * Marks an object that a receipt or document can be built from.
 */
public interface IReceiptSource {

    /**
     * @return the transaction the source was made from; null for a source not made from a transaction
     */
    default IPosTransaction getTransaction() {
        return null;
    }
}
