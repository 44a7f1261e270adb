/*
 * Models a summary count transaction as a POS transaction that also holds count details, added one
 * at a time under the key InventorySummaryCountTransactionDetails.
 */
package dtv.xst.dao.inv.impl;

import dtv.xst.dao.inv.IInventorySummaryCountTransaction;
import dtv.xst.dao.inv.IInventorySummaryCountTransactionDetail;
import dtv.xst.dao.trn.impl.PosTransactionModel;

/**
 * Model of {@link IInventorySummaryCountTransaction}.
 */
public class InventorySummaryCountTransactionModel extends PosTransactionModel implements IInventorySummaryCountTransaction {

    private static final long serialVersionUID = 1L;
    /**
     * Only adding is offered here; this class neither reads nor replaces the detail list.
     */
    public void addInventorySummaryCountTransactionDetail(IInventorySummaryCountTransactionDetail argInventorySummaryCountTransactionDetail) { addToList("InventorySummaryCountTransactionDetails", argInventorySummaryCountTransactionDetail, null); }
}
