package dtv.xst.dao.hrs;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of EmployeeTaskNote.
 */
public class EmployeeTaskNoteId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public EmployeeTaskNoteId() {
        super("OrganizationId", Long.class, "RetailLocationId", Long.class, "TaskId", Long.class, "NoteSequence", Long.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public EmployeeTaskNoteId(String argObjectId) {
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

    /** @return the retailLocationId */
    public Long getRetailLocationId() {
        return (Long) getKeyValue(1);
    }

    /** @param argRetailLocationId the retailLocationId */
    public void setRetailLocationId(long argRetailLocationId) {
        setKeyValue(1, argRetailLocationId);
    }

    /** @return the taskId */
    public Long getTaskId() {
        return (Long) getKeyValue(2);
    }

    /** @param argTaskId the taskId */
    public void setTaskId(long argTaskId) {
        setKeyValue(2, argTaskId);
    }

    /** @return the noteSequence */
    public Long getNoteSequence() {
        return (Long) getKeyValue(3);
    }

    /** @param argNoteSequence the noteSequence */
    public void setNoteSequence(long argNoteSequence) {
        setKeyValue(3, argNoteSequence);
    }
}
