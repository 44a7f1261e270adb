package dtv.xst.dao.loc;

import dtv.data2.access.IDataModel;

import java.util.Date;

/**
 * A request to open a temporary store (or extend one), and its approval.
 */
public interface ITemporaryStoreRequest
        extends IDataModel {

    /** Returns the organization id. */
    Long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(Long argOrganizationId);

    /** Returns the retail location id. */
    long getRetailLocationId();

    /** Sets the retail location id. */
    void setRetailLocationId(long argRetailLocationId);

    /** Returns the request id. */
    Long getRequestId();

    /** Sets the request id. */
    void setRequestId(Long argRequestId);

    /** Returns the request type. */
    String getRequestType();

    /** Sets the request type. */
    void setRequestType(String argRequestType);

    /** Returns the description. */
    String getDescription();

    /** Sets the description. */
    void setDescription(String argDescription);

    /** Returns the start date. */
    Date getStartDate();

    /** Sets the start date. */
    void setStartDate(Date argStartDate);

    /** Returns the end date. */
    Date getEndDate();

    /** Sets the end date. */
    void setEndDate(Date argEndDate);

    /** Returns the start date as text (yyyy-MM-dd), or null. */
    String getStartDateStr();

    /** Returns the end date as text (yyyy-MM-dd), or null. */
    String getEndDateStr();

    /** Returns the status. */
    String getStatus();

    /** Sets the status. */
    void setStatus(String argStatus);

    /** Returns the approve reject notes. */
    String getApproveRejectNotes();

    /** Sets the approve reject notes. */
    void setApproveRejectNotes(String argApproveRejectNotes);

    /** Returns the assigned server host. */
    String getAssignedServerHost();

    /** Sets the assigned server host. */
    void setAssignedServerHost(String argAssignedServerHost);

    /** Returns the assigned server port. */
    int getAssignedServerPort();

    /** Sets the assigned server port. */
    void setAssignedServerPort(int argAssignedServerPort);

    /** Returns the store created. */
    Boolean getStoreCreated();

    /** Sets the store created. */
    void setStoreCreated(Boolean argStoreCreated);

    /** Returns the use store tax location. */
    Boolean getUseStoreTaxLocation();

    /** Sets the use store tax location. */
    void setUseStoreTaxLocation(Boolean argUseStoreTaxLocation);
}
