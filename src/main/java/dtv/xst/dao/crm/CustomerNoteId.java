package dtv.xst.dao.crm;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of CustomerNote.
 */
public class CustomerNoteId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public CustomerNoteId() {
        super("OrganizationId", Long.class, "PartyId", Long.class, "NoteSequence", Long.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public CustomerNoteId(String argObjectId) {
        this();
        setValue(argObjectId);
    }

    /** @return the organizationId */
    public Long getOrganizationId() {
        return (Long) getKeyValue(0);
    }

    /** @param argOrganizationId the organizationId */
    public void setOrganizationId(long argOrganizationId) {
        setKeyValue(0, argOrganizationId);
    }

    /** @return the partyId */
    public Long getPartyId() {
        return (Long) getKeyValue(1);
    }

    /** @param argPartyId the partyId */
    public void setPartyId(long argPartyId) {
        setKeyValue(1, argPartyId);
    }

    /** @return the noteSequence */
    public Long getNoteSequence() {
        return (Long) getKeyValue(2);
    }

    /** @param argNoteSequence the noteSequence */
    public void setNoteSequence(long argNoteSequence) {
        setKeyValue(2, argNoteSequence);
    }
}
