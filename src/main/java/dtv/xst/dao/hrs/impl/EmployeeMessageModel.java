/*
 * Carries an employee message as named column values in the base model: description, link,
 * priority, date window, void flag and workstation targeting. Its attached properties live in a
 * list keyed "Properties" on the generic property base class. Each getter or setter is a thin
 * wrapper over one column name, so these strings must match the names the persistence layer maps.
 */
package dtv.xst.dao.hrs.impl;

import dtv.data2.access.impl.AbstractDataModelWithPropertyImpl;
import dtv.xst.dao.hrs.IEmployeeMessage;
import dtv.xst.dao.hrs.IEmployeeMessageProperty;
import java.util.Date;

/**
 * Model of {@link IEmployeeMessage}.
 */
public class EmployeeMessageModel extends AbstractDataModelWithPropertyImpl<IEmployeeMessageProperty> implements IEmployeeMessage {

    private static final long serialVersionUID = 1L;
    public String getDescription() { return getString("DESCRIPTION"); }
    public Date getEndDate() { return getDate("END_DATE"); }
    public String getMessageURL() { return getString("MESSAGE_URL"); }
    public String getPriority() { return getString("PRIORITY"); }
    public Date getStartDate() { return getDate("START_DATE"); }
    public boolean getStoreCreated() { return getBooleanValue("STORE_CREATED"); }
    public boolean getVoid() { return getBooleanValue("VOID"); }
    /**
     * The boxed Integer lets this column carry no value, unlike the primitive int and boolean
     * getters, so callers must check it before unboxing.
     */
    public Integer getWorkstationIdObject() { return getIntObject("WORKSTATION_ID_OBJECT"); }
    public boolean getWorkstationSpecific() { return getBooleanValue("WORKSTATION_SPECIFIC"); }
    /**
     * Removes the property from the list stored under "Properties"; a different key here would
     * address a different list.
     */
    public void removeEmployeeMessageProperty(IEmployeeMessageProperty argEmployeeMessageProperty) { removeFromList("Properties", argEmployeeMessageProperty, null); }
    public void setDescription(String argDescription) { setValue("DESCRIPTION", argDescription, null); }
    public void setEndDate(Date argEndDate) { setValue("END_DATE", argEndDate, null); }
    public void setMessageId(long argMessageId) { setValue("MESSAGE_ID", argMessageId, null); }
    public void setMessageURL(String argMessageURL) { setValue("MESSAGE_URL", argMessageURL, null); }
    public void setOrgCode(String argOrgCode) { setValue("ORG_CODE", argOrgCode, null); }
    public void setOrgValue(String argOrgValue) { setValue("ORG_VALUE", argOrgValue, null); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public void setPriority(String argPriority) { setValue("PRIORITY", argPriority, null); }
    public void setStartDate(Date argStartDate) { setValue("START_DATE", argStartDate, null); }
    public void setStoreCreated(boolean argStoreCreated) { setValue("STORE_CREATED", argStoreCreated, null); }
    /**
     * Voiding sets only this flag; the description, dates and the other columns keep their values.
     */
    public void setVoid(boolean argVoid) { setValue("VOID", argVoid, null); }
    public void setWorkstationIdObject(Integer argWorkstationIdObject) { setValue("WORKSTATION_ID_OBJECT", argWorkstationIdObject, null); }
    public void setWorkstationSpecific(boolean argWorkstationSpecific) { setValue("WORKSTATION_SPECIFIC", argWorkstationSpecific, null); }
}
