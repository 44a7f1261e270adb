/*
 * Holds a task at a retail location: title, type, status, priority, visibility, a date span, an
 * optional customer party and a list of notes under "EmployeeTaskNotes". Scalars map to named
 * columns through the base model's typed accessors, and the customer maps to the "CustomerParty"
 * relation. Every name string must therefore stay identical between a getter and its setter.
 */
package dtv.xst.dao.hrs.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.hrs.IEmployeeTask;
import dtv.xst.dao.hrs.IEmployeeTaskNote;
import java.util.Date;

/**
 * Model of {@link IEmployeeTask}.
 */
public class EmployeeTaskModel extends AbstractDataModelImpl implements IEmployeeTask {

    private static final long serialVersionUID = 1L;
    /**
     * Notes are appended one at a time; there is no method here that replaces or reads the whole
     * list.
     */
    public void addEmployeeTaskNote(IEmployeeTaskNote argEmployeeTaskNote) { addToList("EmployeeTaskNotes", argEmployeeTaskNote, null); }
    public String getAssignmentId() { return getString("ASSIGNMENT_ID"); }
    public IParty getCustomerParty() { return getRelated("CustomerParty"); }
    /**
     * Start and end dates are stored independently; nothing here checks that the end follows the
     * start.
     */
    public Date getEndDate() { return getDate("END_DATE"); }
    public String getPriority() { return getString("PRIORITY"); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public Date getStartDate() { return getDate("START_DATE"); }
    public String getStatusCode() { return getString("STATUS_CODE"); }
    public boolean getStoreCreated() { return getBooleanValue("STORE_CREATED"); }
    public long getTaskId() { return getLongValue("TASK_ID"); }
    public String getTitle() { return getString("TITLE"); }
    public String getTypeCode() { return getString("TYPE_CODE"); }
    public String getVisibility() { return getString("VISIBILITY"); }
    public void setAssignmentId(String argAssignmentId) { setValue("ASSIGNMENT_ID", argAssignmentId, null); }
    /**
     * Writes the same relation name getCustomerParty reads, so the party set here is the one
     * returned there.
     */
    public void setCustomerParty(IParty argCustomerParty) { setRelated("CustomerParty", argCustomerParty, null); }
    public void setEndDate(Date argEndDate) { setValue("END_DATE", argEndDate, null); }
    /**
     * Organization and party ids can be set here but have no getters in this class.
     */
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public void setPartyId(long argPartyId) { setValue("PARTY_ID", argPartyId, null); }
    public void setPriority(String argPriority) { setValue("PRIORITY", argPriority, null); }
    public void setRetailLocationId(long argRetailLocationId) { setValue("RETAIL_LOCATION_ID", argRetailLocationId, null); }
    public void setStartDate(Date argStartDate) { setValue("START_DATE", argStartDate, null); }
    public void setStatusCode(String argStatusCode) { setValue("STATUS_CODE", argStatusCode, null); }
    public void setStoreCreated(boolean argStoreCreated) { setValue("STORE_CREATED", argStoreCreated, null); }
    public void setTaskId(long argTaskId) { setValue("TASK_ID", argTaskId, null); }
    public void setTitle(String argTitle) { setValue("TITLE", argTitle, null); }
    public void setTypeCode(String argTypeCode) { setValue("TYPE_CODE", argTypeCode, null); }
    public void setVisibility(String argVisibility) { setValue("VISIBILITY", argVisibility, null); }
}
