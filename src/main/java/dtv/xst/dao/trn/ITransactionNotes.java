package dtv.xst.dao.trn;

import dtv.data2.access.IDataModel;

import java.util.Date;

/**
 * A note (comment) on a transaction.
 */
public interface ITransactionNotes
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

    /** Returns the note sequence. */
    long getNoteSequence();

    /** Sets the note sequence. */
    void setNoteSequence(long argNoteSequence);

    /** Returns the note. */
    String getNote();

    /** Sets the note. */
    void setNote(String argNote);

    /** Returns the note datetimestamp. */
    Date getNoteDatetimestamp();

    /** Sets the note datetimestamp. */
    void setNoteDatetimestamp(Date argNoteDatetimestamp);

    /** Returns the posted. */
    boolean getPosted();

    /** Sets the posted. */
    void setPosted(boolean argPosted);
}
