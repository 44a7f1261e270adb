package dtv.xst.dao.hrs;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of EmployeeNote.
 */
public class EmployeeNoteId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public EmployeeNoteId() {
        super("OrganizationId", Long.class, "EmployeeId", String.class, "NoteSequence", Long.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public EmployeeNoteId(String argObjectId) {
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

    /** @return the employeeId */
    public String getEmployeeId() {
        return (String) getKeyValue(1);
    }

    /** @param argEmployeeId the employeeId */
    public void setEmployeeId(String argEmployeeId) {
        setKeyValue(1, argEmployeeId);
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
