package dtv.xst.dao.inv;

import dtv.xst.dao.trn.IPosTransaction;

/**
 * A summary count transaction.
 */
public interface IInventorySummaryCountTransaction
        extends IPosTransaction {

    /**
     * Adds a inventory summary count transaction detail.
     * @param argInventorySummaryCountTransactionDetail the inventory summary count transaction detail
     */
    void addInventorySummaryCountTransactionDetail(IInventorySummaryCountTransactionDetail argInventorySummaryCountTransactionDetail);
}
