package dtv.xst.dao.trl;

import dtv.data2.access.IDataModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One return of an original sale line: which line returned how much.
 */
public interface IReturnedItemJournal
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the retail location id. */
    long getRetailLocationId();

    /** Sets the retail location id. */
    void setRetailLocationId(long argRetailLocationId);

    /** Returns the business date. */
    Date getBusinessDate();

    /** Sets the business date. */
    void setBusinessDate(Date argBusinessDate);

    /** Returns the workstation id. */
    long getWorkstationId();

    /** Sets the workstation id. */
    void setWorkstationId(long argWorkstationId);

    /** Returns the transaction sequence. */
    long getTransactionSequence();

    /** Sets the transaction sequence. */
    void setTransactionSequence(long argTransactionSequence);

    /** Returns the retail transaction line item sequence. */
    int getRetailTransactionLineItemSequence();

    /** Sets the retail transaction line item sequence. */
    void setRetailTransactionLineItemSequence(int argRetailTransactionLineItemSequence);

    /** Returns the journal sequence. */
    long getJournalSequence();

    /** Sets the journal sequence. */
    void setJournalSequence(long argJournalSequence);

    /** Returns the returned count. */
    BigDecimal getReturnedCount();

    /** Sets the returned count. */
    void setReturnedCount(BigDecimal argReturnedCount);

    /** Returns the returned retail location id. */
    long getReturnedRetailLocationId();

    /** Sets the returned retail location id. */
    void setReturnedRetailLocationId(long argReturnedRetailLocationId);

    /** Returns the returned business date. */
    Date getReturnedBusinessDate();

    /** Sets the returned business date. */
    void setReturnedBusinessDate(Date argReturnedBusinessDate);

    /** Returns the returned workstation id. */
    long getReturnedWorkstationId();

    /** Sets the returned workstation id. */
    void setReturnedWorkstationId(long argReturnedWorkstationId);

    /** Returns the returned transaction sequence. */
    long getReturnedTransactionSequence();

    /** Sets the returned transaction sequence. */
    void setReturnedTransactionSequence(long argReturnedTransactionSequence);

    /** Returns the returned retail transaction line item sequence. */
    int getReturnedRetailTransactionLineItemSequence();

    /** Sets the returned retail transaction line item sequence. */
    void setReturnedRetailTransactionLineItemSequence(int argReturnedRetailTransactionLineItemSequence);
}
