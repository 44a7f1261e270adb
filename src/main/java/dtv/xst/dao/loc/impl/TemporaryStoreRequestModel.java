/*
 * Holds a request for a temporary store: its ids, type, description, date range, status and
 * approve/reject notes, an assigned server host and port, and two nullable flags. Columns are read
 * and written by upper-case name through the store inherited from AbstractDataModelImpl. Beside
 * the plain accessors, the two date-string getters return a stored text column when it is set and
 * otherwise format the matching date. When no text is stored, their result therefore depends on
 * the date setters having been called.
 */
package dtv.xst.dao.loc.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.loc.ITemporaryStoreRequest;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Model of {@link ITemporaryStoreRequest}.
 */
public class TemporaryStoreRequestModel extends AbstractDataModelImpl implements ITemporaryStoreRequest {

    private static final long serialVersionUID = 1L;
    /**
     * Organization id and request id use the Long wrapper, so these getters can return null,
     * unlike the primitive long of the retail location id.
     */
    public Long getOrganizationId() { return getLongObject("ORGANIZATION_ID"); }
    public void setOrganizationId(Long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public void setRetailLocationId(long argRetailLocationId) { setValue("RETAIL_LOCATION_ID", argRetailLocationId, null); }
    public Long getRequestId() { return getLongObject("REQUEST_ID"); }
    public void setRequestId(Long argRequestId) { setValue("REQUEST_ID", argRequestId, null); }
    public String getRequestType() { return getString("REQUEST_TYPE"); }
    public void setRequestType(String argRequestType) { setValue("REQUEST_TYPE", argRequestType, null); }
    public String getDescription() { return getString("DESCRIPTION"); }
    public void setDescription(String argDescription) { setValue("DESCRIPTION", argDescription, null); }
    public Date getStartDate() { return getDate("START_DATE"); }
    public void setStartDate(Date argStartDate) { setValue("START_DATE", argStartDate, null); }
    public Date getEndDate() { return getDate("END_DATE"); }
    public void setEndDate(Date argEndDate) { setValue("END_DATE", argEndDate, null); }
    /** {@inheritDoc} The start date as yyyy-MM-dd (the form in which requests are sent to the central service). */
    public String getStartDateStr() { return dateString("START_DATE_STR", getStartDate()); }
    /** {@inheritDoc} The end date as yyyy-MM-dd. */
    public String getEndDateStr() { return dateString("END_DATE_STR", getEndDate()); }

    /**
     * Picks the stored text over the date. If the stored column is non-null it is returned
     * unchanged. If it is null and the date is null, null is returned. If it is null and the date
     * is set, the date is formatted as a four-digit year, a two-digit month and a two-digit day
     * joined by hyphens.
     */
    private String dateString(String argColumn, Date argDate) {
        String stored = getString(argColumn);
        // A new SimpleDateFormat is built on every call, so no formatter instance is shared
        // between threads; it formats in the JVM default time zone.
        return (stored != null || argDate == null) ? stored : new SimpleDateFormat("yyyy-MM-dd").format(argDate);
    }
    public String getStatus() { return getString("STATUS"); }
    public void setStatus(String argStatus) { setValue("STATUS", argStatus, null); }
    public String getApproveRejectNotes() { return getString("APPROVE_REJECT_NOTES"); }
    public void setApproveRejectNotes(String argApproveRejectNotes) { setValue("APPROVE_REJECT_NOTES", argApproveRejectNotes, null); }
    public String getAssignedServerHost() { return getString("ASSIGNED_SERVER_HOST"); }
    public void setAssignedServerHost(String argAssignedServerHost) { setValue("ASSIGNED_SERVER_HOST", argAssignedServerHost, null); }
    public int getAssignedServerPort() { return getIntValue("ASSIGNED_SERVER_PORT"); }
    public void setAssignedServerPort(int argAssignedServerPort) { setValue("ASSIGNED_SERVER_PORT", argAssignedServerPort, null); }
    /**
     * Both flags use Boolean rather than boolean, so a caller must handle a null result before
     * unboxing.
     */
    public Boolean getStoreCreated() { return getBooleanObject("STORE_CREATED"); }
    public void setStoreCreated(Boolean argStoreCreated) { setValue("STORE_CREATED", argStoreCreated, null); }
    public Boolean getUseStoreTaxLocation() { return getBooleanObject("USE_STORE_TAX_LOCATION"); }
    public void setUseStoreTaxLocation(Boolean argUseStoreTaxLocation) { setValue("USE_STORE_TAX_LOCATION", argUseStoreTaxLocation, null); }
}
