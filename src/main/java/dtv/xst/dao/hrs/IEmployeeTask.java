package dtv.xst.dao.hrs;

import java.util.Date;

import dtv.data2.access.IDataModel;
import dtv.xst.dao.crm.IParty;

/**
 * Data model employee task.
 */
public interface IEmployeeTask
        extends IDataModel {

    /**
     * Adds a employee task note.
     * @param argEmployeeTaskNote the employee task note
     */
    void addEmployeeTaskNote(IEmployeeTaskNote argEmployeeTaskNote);

    /** @return the assignment id */
    String getAssignmentId();

    /** @return the customer party */
    IParty getCustomerParty();

    /** @return the end date */
    Date getEndDate();

    /** @return the priority */
    String getPriority();

    /** @return the retail location id */
    long getRetailLocationId();

    /** @return the start date */
    Date getStartDate();

    /** @return the status code */
    String getStatusCode();

    /** @return the store created */
    boolean getStoreCreated();

    /** @return the task id */
    long getTaskId();

    /** @return the title */
    String getTitle();

    /** @return the type code */
    String getTypeCode();

    /** @return the visibility */
    String getVisibility();

    /** @param argAssignmentId the assignment id */
    void setAssignmentId(String argAssignmentId);

    /** @param argCustomerParty the customer party */
    void setCustomerParty(IParty argCustomerParty);

    /** @param argEndDate the end date */
    void setEndDate(Date argEndDate);

    /** @param argOrganizationId the organization id */
    void setOrganizationId(long argOrganizationId);

    /** @param argPartyId the party id */
    void setPartyId(long argPartyId);

    /** @param argPriority the priority */
    void setPriority(String argPriority);

    /** @param argRetailLocationId the retail location id */
    void setRetailLocationId(long argRetailLocationId);

    /** @param argStartDate the start date */
    void setStartDate(Date argStartDate);

    /** @param argStatusCode the status code */
    void setStatusCode(String argStatusCode);

    /** @param argStoreCreated the store created */
    void setStoreCreated(boolean argStoreCreated);

    /** @param argTaskId the task id */
    void setTaskId(long argTaskId);

    /** @param argTitle the title */
    void setTitle(String argTitle);

    /** @param argTypeCode the type code */
    void setTypeCode(String argTypeCode);

    /** @param argVisibility the visibility */
    void setVisibility(String argVisibility);
}
