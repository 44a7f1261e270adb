package dtv.xst.dao.hrs;

import java.util.Date;
import java.util.List;

import dtv.data2.access.IHasDataProperty;

/**
 * Data model employee message.
 */
public interface IEmployeeMessage
        extends IHasDataProperty<IEmployeeMessageProperty> {

    /** @return the description */
    String getDescription();

    /** @return the end date */
    Date getEndDate();

    /** @return the message url */
    String getMessageURL();

    /** @return the priority */
    String getPriority();

    /** @return the properties */
    List<IEmployeeMessageProperty> getProperties();

    /** @return the start date */
    Date getStartDate();

    /** @return the store created */
    boolean getStoreCreated();

    /** @return the void */
    boolean getVoid();

    /** @return the workstation id object */
    Integer getWorkstationIdObject();

    /** @return the workstation specific */
    boolean getWorkstationSpecific();

    /**
     * Removes a employee message property.
     * @param argEmployeeMessageProperty the employee message property
     */
    void removeEmployeeMessageProperty(IEmployeeMessageProperty argEmployeeMessageProperty);

    /** @param argDescription the description */
    void setDescription(String argDescription);

    /** @param argEndDate the end date */
    void setEndDate(Date argEndDate);

    /** @param argMessageId the message id */
    void setMessageId(long argMessageId);

    /** @param argMessageURL the message url */
    void setMessageURL(String argMessageURL);

    /** @param argOrgCode the org code */
    void setOrgCode(String argOrgCode);

    /** @param argOrgValue the org value */
    void setOrgValue(String argOrgValue);

    /** @param argOrganizationId the organization id */
    void setOrganizationId(long argOrganizationId);

    /** @param argPriority the priority */
    void setPriority(String argPriority);

    /** @param argStartDate the start date */
    void setStartDate(Date argStartDate);

    /** @param argStoreCreated the store created */
    void setStoreCreated(boolean argStoreCreated);

    /** @param argVoid the void */
    void setVoid(boolean argVoid);

    /** @param argWorkstationIdObject the workstation id object */
    void setWorkstationIdObject(Integer argWorkstationIdObject);

    /** @param argWorkstationSpecific the workstation specific */
    void setWorkstationSpecific(boolean argWorkstationSpecific);
}
