/*
 * Holds one report lookup record in the inherited column store: an owner id, an owner type, a
 * report id, a record type, a description and a report URL, all strings, with a long organization
 * id.
 */
package dtv.xst.dao.com.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.com.IReportLookup;

/**
 * Model of {@link IReportLookup}.
 */
public class ReportLookupModel extends AbstractDataModelImpl implements IReportLookup {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    /**
     * Owner id and owner type are stored as two separate columns, and this class does not check
     * that they belong together.
     */
    public String getOwnerId() { return getString("OWNER_ID"); }
    public void setOwnerId(String argOwnerId) { setValue("OWNER_ID", argOwnerId, null); }
    public String getOwnerType() { return getString("OWNER_TYPE"); }
    public void setOwnerType(String argOwnerType) { setValue("OWNER_TYPE", argOwnerType, null); }
    public String getReportId() { return getString("REPORT_ID"); }
    public void setReportId(String argReportId) { setValue("REPORT_ID", argReportId, null); }
    public String getRecordType() { return getString("RECORD_TYPE"); }
    public void setRecordType(String argRecordType) { setValue("RECORD_TYPE", argRecordType, null); }
    public String getDescription() { return getString("DESCRIPTION"); }
    public void setDescription(String argDescription) { setValue("DESCRIPTION", argDescription, null); }
    /**
     * The report URL is stored as a plain string with no parsing or validation.
     */
    public String getReportUrl() { return getString("REPORT_URL"); }
    public void setReportUrl(String argReportUrl) { setValue("REPORT_URL", argReportUrl, null); }
}
