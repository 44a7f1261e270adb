package dtv.xst.dao.com;

import dtv.data2.access.AbstractObjectId;

/**
 * Object id (key) of ReportLookup.
 */
public class ReportLookupId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public ReportLookupId() {
        super("OrganizationId", Long.class,
                "OwnerId", String.class,
                "OwnerType", String.class,
                "ReportId", String.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public ReportLookupId(String argObjectId) {
        this();
        setValue(argObjectId);
    }

    /** @return the organization id */
    public Long getOrganizationId() {
        return (Long) getKeyValue(0);
    }

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        setKeyValue(0, argOrganizationId);
    }

    /** @return the owner id */
    public String getOwnerId() {
        return (String) getKeyValue(1);
    }

    /** @param argOwnerId the owner id */
    public void setOwnerId(String argOwnerId) {
        setKeyValue(1, argOwnerId);
    }

    /** @return the owner type */
    public String getOwnerType() {
        return (String) getKeyValue(2);
    }

    /** @param argOwnerType the owner type */
    public void setOwnerType(String argOwnerType) {
        setKeyValue(2, argOwnerType);
    }

    /** @return the report id */
    public String getReportId() {
        return (String) getKeyValue(3);
    }

    /** @param argReportId the report id */
    public void setReportId(String argReportId) {
        setKeyValue(3, argReportId);
    }
}
