package dtv.xst.crm.impl.task;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;
import dtv.xst.dao.com.ICodeValue;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.hrs.EmployeeTaskId;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * An associate task as found by a task search, with its assignee, customer and notes.
 */
public class TaskQueryResult extends AbstractQueryResult {
    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private long _retailLocationId;
    private long _taskId;
    private String _type;
    private String _title;
    private String _priority;
    private String _status;
    private Date _startDate;
    private Date _endDate;
    private String _visibility;
    private boolean _storeCreated;
    private String _assignmentId;
    private Long _partyId;
    private IParty _assignedUser;
    private ICodeValue _assignedGroup;
    private IParty _customer;
    private List<TaskNoteModel> _notes = new ArrayList<>();

    /** @return the organization id */
    public long getOrganizationId() {
        return _organizationId;
    }

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        _organizationId = argOrganizationId;
    }

    /** @return the retail location id */
    public long getRetailLocationId() {
        return _retailLocationId;
    }

    /** @param argRetailLocationId the retail location id */
    public void setRetailLocationId(long argRetailLocationId) {
        _retailLocationId = argRetailLocationId;
    }

    /** @return the task id */
    public long getTaskId() {
        return _taskId;
    }

    /** @param argTaskId the task id */
    public void setTaskId(long argTaskId) {
        _taskId = argTaskId;
    }

    /** @return the type */
    public String getType() {
        return _type;
    }

    /** @param argType the type */
    public void setType(String argType) {
        _type = argType;
    }

    /** @return the title */
    public String getTitle() {
        return _title;
    }

    /** @param argTitle the title */
    public void setTitle(String argTitle) {
        _title = argTitle;
    }

    /** @return the priority */
    public String getPriority() {
        return _priority;
    }

    /** @param argPriority the priority */
    public void setPriority(String argPriority) {
        _priority = argPriority;
    }

    /** @return the status */
    public String getStatus() {
        return _status;
    }

    /** @param argStatus the status */
    public void setStatus(String argStatus) {
        _status = argStatus;
    }

    /** @return the start date */
    public Date getStartDate() {
        return _startDate;
    }

    /** @param argStartDate the start date */
    public void setStartDate(Date argStartDate) {
        _startDate = argStartDate;
    }

    /** @return the end date */
    public Date getEndDate() {
        return _endDate;
    }

    /** @param argEndDate the end date */
    public void setEndDate(Date argEndDate) {
        _endDate = argEndDate;
    }

    /** @return the visibility */
    public String getVisibility() {
        return _visibility;
    }

    /** @param argVisibility the visibility */
    public void setVisibility(String argVisibility) {
        _visibility = argVisibility;
    }

    /** @return the store created */
    public boolean isStoreCreated() {
        return _storeCreated;
    }

    /** @param argStoreCreated the store created */
    public void setStoreCreated(boolean argStoreCreated) {
        _storeCreated = argStoreCreated;
    }

    /** @return the assignment id */
    public String getAssignmentId() {
        return _assignmentId;
    }

    /** @param argAssignmentId the assignment id */
    public void setAssignmentId(String argAssignmentId) {
        _assignmentId = argAssignmentId;
    }

    /** @return the party id */
    public Long getPartyId() {
        return _partyId;
    }

    /** @param argPartyId the party id */
    public void setPartyId(Long argPartyId) {
        _partyId = argPartyId;
    }

    /** @return the assigned user */
    public IParty getAssignedUser() {
        return _assignedUser;
    }

    /** @param argAssignedUser the assigned user */
    public void setAssignedUser(IParty argAssignedUser) {
        _assignedUser = argAssignedUser;
    }

    /** @return the assigned group */
    public ICodeValue getAssignedGroup() {
        return _assignedGroup;
    }

    /** @param argAssignedGroup the assigned group */
    public void setAssignedGroup(ICodeValue argAssignedGroup) {
        _assignedGroup = argAssignedGroup;
    }

    /** @return the customer */
    public IParty getCustomer() {
        return _customer;
    }

    /** @param argCustomer the customer */
    public void setCustomer(IParty argCustomer) {
        _customer = argCustomer;
    }

    /** @return the notes */
    public List<TaskNoteModel> getNotes() {
        return _notes;
    }

    /** @param argNotes the notes */
    public void setNotes(List<TaskNoteModel> argNotes) {
        _notes = argNotes;
    }

    /**
     * Adds a note to the task.
     * @param argNote the note
     */
    public void addNote(TaskNoteModel argNote) {
        _notes.add(argNote);
    }

    @Override
    protected IObjectId getObjectIdImpl() {
        EmployeeTaskId id = new EmployeeTaskId();
        id.setOrganizationId(_organizationId);
        id.setRetailLocationId(_retailLocationId);
        id.setTaskId(_taskId);
        return id;
    }
}
