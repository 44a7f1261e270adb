package dtv.xst.dao.thr;

import dtv.data2.access.IDataModel;

import java.util.Date;

/**
 * A note on an employee's weekly payroll.
 */
public interface IPayrollNotes
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the retail loc id. */
    long getRetailLocId();

    /** Sets the retail loc id. */
    void setRetailLocId(long argRetailLocId);

    /** Returns the party id. */
    long getPartyId();

    /** Sets the party id. */
    void setPartyId(long argPartyId);

    /** Returns the week ending date. */
    Date getWeekEndingDate();

    /** Sets the week ending date. */
    void setWeekEndingDate(Date argWeekEndingDate);

    /** Returns the note seq. */
    long getNoteSeq();

    /** Sets the note seq. */
    void setNoteSeq(long argNoteSeq);

    /** Returns the note text. */
    String getNoteText();

    /** Sets the note text. */
    void setNoteText(String argNoteText);
}
