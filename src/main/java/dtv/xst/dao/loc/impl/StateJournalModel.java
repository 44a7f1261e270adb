/*
 * Records one journal entry of workstation state: a status type code, a time stamp, and a string
 * and a date value, keyed by organization, retail location and workstation ids. Getters read
 * columns by upper-case name from the store inherited from AbstractDataModelImpl, and setters
 * write the same names through setValue with null as the third argument.
 */
package dtv.xst.dao.loc.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.loc.IStateJournal;
import java.util.Date;

/**
 * Model of {@link IStateJournal}.
 */
public class StateJournalModel extends AbstractDataModelImpl implements IStateJournal {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public void setRetailLocationId(long argRetailLocationId) { setValue("RETAIL_LOCATION_ID", argRetailLocationId, null); }
    public long getWorkstationId() { return getLongValue("WORKSTATION_ID"); }
    public void setWorkstationId(long argWorkstationId) { setValue("WORKSTATION_ID", argWorkstationId, null); }
    public String getStatusTypeCode() { return getString("STATUS_TYPE_CODE"); }
    public void setStatusTypeCode(String argStatusTypeCode) { setValue("STATUS_TYPE_CODE", argStatusTypeCode, null); }
    /**
     * The time stamp and the date value are separate columns with separate setters, so setting one
     * leaves the other as it was.
     */
    public Date getTimeStamp() { return getDate("TIME_STAMP"); }
    public void setTimeStamp(Date argTimeStamp) { setValue("TIME_STAMP", argTimeStamp, null); }
    public String getStringValue() { return getString("STRING_VALUE"); }
    public void setStringValue(String argStringValue) { setValue("STRING_VALUE", argStringValue, null); }
    public Date getDateValue() { return getDate("DATE_VALUE"); }
    public void setDateValue(Date argDateValue) { setValue("DATE_VALUE", argDateValue, null); }
}
