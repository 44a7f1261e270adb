package dtv.xst.dao.thr;

import dtv.data2.access.AbstractObjectId;

import java.util.Date;

/**
 * Object id (key) of PayrollNotes.
 */
public class PayrollNotesId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public PayrollNotesId() {
        super("OrganizationId", Long.class,
                "RetailLocId", Long.class,
                "PartyId", Long.class,
                "WeekEndingDate", Date.class,
                "NoteSeq", Long.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public PayrollNotesId(String argObjectId) {
        this();
        setValue(argObjectId);
    }

    /** @return the organization id */
    public Long getOrganizationId() {
        return (Long) getKeyValue(0);
    }

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        setKeyValue(0, argOrganizationId);
    }

    /** @return the retail loc id */
    public Long getRetailLocId() {
        return (Long) getKeyValue(1);
    }

    /** @param argRetailLocId the retail loc id */
    public void setRetailLocId(long argRetailLocId) {
        setKeyValue(1, argRetailLocId);
    }

    /** @return the party id */
    public Long getPartyId() {
        return (Long) getKeyValue(2);
    }

    /** @param argPartyId the party id */
    public void setPartyId(long argPartyId) {
        setKeyValue(2, argPartyId);
    }

    /** @return the week ending date */
    public Date getWeekEndingDate() {
        return (Date) getKeyValue(3);
    }

    /** @param argWeekEndingDate the week ending date */
    public void setWeekEndingDate(Date argWeekEndingDate) {
        setKeyValue(3, argWeekEndingDate);
    }

    /** @return the note seq */
    public Long getNoteSeq() {
        return (Long) getKeyValue(4);
    }

    /** @param argNoteSeq the note seq */
    public void setNoteSeq(long argNoteSeq) {
        setKeyValue(4, argNoteSeq);
    }
}
