/*
 * Extends the generic point-of-sale transaction model with the data of a post-void. It adds an
 * object link to the voided transaction, copies of that transaction's identifiers (store, business
 * date, workstation, transaction id), its entry code and the reason code for the void. Columns go
 * through the inherited typed getters and setValue, and the link goes through
 * getRelated/setRelated. Every setter passes null as its third argument.
 */
package dtv.xst.dao.trn.impl;

import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.IPostVoidTransaction;
import java.util.Date;

/**
 * Model of {@link IPostVoidTransaction}.
 */
public class PostVoidTransactionModel extends PosTransactionModel implements IPostVoidTransaction {

    /**
     * Serialization version id; keep it fixed so previously serialized objects still load.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Kept under the relation name "VoidedTransaction", apart from the VOIDED_* columns below.
     * Nothing in this class copies ids from the linked object into those columns or back, so
     * callers that set one must set the other to keep them matching.
     */
    public IPosTransaction getVoidedTransaction() { return getRelated("VoidedTransaction"); }
    public void setVoidedTransaction(IPosTransaction argVoidedTransaction) { setRelated("VoidedTransaction", argVoidedTransaction, null); }
    public String getVoidedTransactionEntryCode() { return getString("VOIDED_TRANSACTION_ENTRY_CODE"); }
    public void setVoidedTransactionEntryCode(String argVoidedTransactionEntryCode) { setValue("VOIDED_TRANSACTION_ENTRY_CODE", argVoidedTransactionEntryCode, null); }
    public String getPostVoidReasonCode() { return getString("POST_VOID_REASON_CODE"); }
    public void setPostVoidReasonCode(String argPostVoidReasonCode) { setValue("POST_VOID_REASON_CODE", argPostVoidReasonCode, null); }
    public long getVoidedRetailStoreId() { return getLongValue("VOIDED_RETAIL_STORE_ID"); }
    public void setVoidedRetailStoreId(long argVoidedRetailStoreId) { setValue("VOIDED_RETAIL_STORE_ID", argVoidedRetailStoreId, null); }
    public Date getVoidedBusinessDate() { return getDate("VOIDED_BUSINESS_DATE"); }
    public void setVoidedBusinessDate(Date argVoidedBusinessDate) { setValue("VOIDED_BUSINESS_DATE", argVoidedBusinessDate, null); }
    public long getVoidedWorkstationId() { return getLongValue("VOIDED_WORKSTATION_ID"); }
    public void setVoidedWorkstationId(long argVoidedWorkstationId) { setValue("VOIDED_WORKSTATION_ID", argVoidedWorkstationId, null); }
    /**
     * Together with the store, business date and workstation columns above, this identifies the
     * voided transaction by value, without the object link.
     */
    public long getVoidedTransactionId() { return getLongValue("VOIDED_TRANSACTION_ID"); }
    public void setVoidedTransactionId(long argVoidedTransactionId) { setValue("VOIDED_TRANSACTION_ID", argVoidedTransactionId, null); }
}
