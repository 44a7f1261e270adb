/*
 * Extends the generic point-of-sale transaction with a receipt type column and an ordered list of
 * reprint detail lines. The list is stored in the inherited model under the name
 * "ReprintReceiptTransactionDetails". The getter, the full-list setter and the one-item add all
 * use that name, so it has to be spelled the same in all three.
 */
package dtv.xst.dao.trn.impl;

import dtv.xst.dao.trn.IReprintReceiptTransaction;
import dtv.xst.dao.trn.IReprintReceiptTransactionDetail;
import java.util.List;

/**
 * Model of {@link IReprintReceiptTransaction}.
 */
public class ReprintReceiptTransactionModel extends PosTransactionModel implements IReprintReceiptTransaction {

    /**
     * Serialization version id; keep it unchanged.
     */
    private static final long serialVersionUID = 1L;
    public String getReceiptType() { return getString("RECEIPT_TYPE"); }
    public void setReceiptType(String argReceiptType) { setValue("RECEIPT_TYPE", argReceiptType, null); }
    public List<IReprintReceiptTransactionDetail> getReprintReceiptTransactionDetails() { return getList("ReprintReceiptTransactionDetails"); }
    /**
     * Replaces the whole list in one call, while the add method below appends a single detail;
     * both pass null as the third argument.
     */
    public void setReprintReceiptTransactionDetails(List<IReprintReceiptTransactionDetail> argReprintReceiptTransactionDetails) { setList("ReprintReceiptTransactionDetails", argReprintReceiptTransactionDetails, null); }
    /**
     * Each detail added here still has its own parent link and key columns, which this method does
     * not set.
     */
    public void addReprintReceiptTransactionDetail(IReprintReceiptTransactionDetail argReprintReceiptTransactionDetail) { addToList("ReprintReceiptTransactionDetails", argReprintReceiptTransactionDetail, null); }
}
