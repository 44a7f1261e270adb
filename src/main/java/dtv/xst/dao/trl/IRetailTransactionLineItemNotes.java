package dtv.xst.dao.trl;

import java.util.Date;

/**
 * A note on a line item.
 */
public interface IRetailTransactionLineItemNotes
        extends ISaleReturnLineItemChild {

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

    /** Returns the note seq. */
    long getNoteSeq();

    /** Sets the note seq. */
    void setNoteSeq(long argNoteSeq);

    /** Returns the note. */
    String getNote();

    /** Sets the note. */
    void setNote(String argNote);

    /** Returns the note datetimestamp. */
    Date getNoteDatetimestamp();

    /** Sets the note datetimestamp. */
    void setNoteDatetimestamp(Date argNoteDatetimestamp);
}
