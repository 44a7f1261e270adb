package dtv.xst.dao.trn;

import java.util.Date;

/**
 * A transaction that voids an earlier, completed transaction.
 */
public interface IPostVoidTransaction
        extends IPosTransaction {

    /** Returns the voided transaction. */
    IPosTransaction getVoidedTransaction();

    /** Sets the voided transaction. */
    void setVoidedTransaction(IPosTransaction argVoidedTransaction);

    /** Returns the voided transaction entry code. */
    String getVoidedTransactionEntryCode();

    /** Sets the voided transaction entry code. */
    void setVoidedTransactionEntryCode(String argVoidedTransactionEntryCode);

    /** Returns the post void reason code. */
    String getPostVoidReasonCode();

    /** Sets the post void reason code. */
    void setPostVoidReasonCode(String argPostVoidReasonCode);

    /** Returns the voided retail store id. */
    long getVoidedRetailStoreId();

    /** Sets the voided retail store id. */
    void setVoidedRetailStoreId(long argVoidedRetailStoreId);

    /** Returns the voided business date. */
    Date getVoidedBusinessDate();

    /** Sets the voided business date. */
    void setVoidedBusinessDate(Date argVoidedBusinessDate);

    /** Returns the voided workstation id. */
    long getVoidedWorkstationId();

    /** Sets the voided workstation id. */
    void setVoidedWorkstationId(long argVoidedWorkstationId);

    /** Returns the voided transaction id. */
    long getVoidedTransactionId();

    /** Sets the voided transaction id. */
    void setVoidedTransactionId(long argVoidedTransactionId);
}
