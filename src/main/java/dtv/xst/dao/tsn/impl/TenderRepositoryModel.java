/*
 * Holds a tender repository: its keys, a type code, name, description and default workstation id,
 * a related status record, and a list of per-currency floats. The one method with logic searches
 * that float list for a currency.
 */
package dtv.xst.dao.tsn.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.tsn.ITenderRepository;
import dtv.xst.dao.tsn.ITenderRepositoryFloat;
import dtv.xst.dao.tsn.ITenderRepositoryStatus;
import java.util.List;

/**
 * Model of {@link ITenderRepository}.
 */
public class TenderRepositoryModel extends AbstractDataModelImpl implements ITenderRepository {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public void setRetailLocationId(long argRetailLocationId) { setValue("RETAIL_LOCATION_ID", argRetailLocationId, null); }
    public String getTenderRepositoryId() { return getString("TENDER_REPOSITORY_ID"); }
    public void setTenderRepositoryId(String argTenderRepositoryId) { setValue("TENDER_REPOSITORY_ID", argTenderRepositoryId, null); }
    public String getTypeCode() { return getString("TYPE_CODE"); }
    public void setTypeCode(String argTypeCode) { setValue("TYPE_CODE", argTypeCode, null); }
    public String getName() { return getString("NAME"); }
    public void setName(String argName) { setValue("NAME", argName, null); }
    public String getDescription() { return getString("DESCRIPTION"); }
    public void setDescription(String argDescription) { setValue("DESCRIPTION", argDescription, null); }
    public long getDefaultWorkstationId() { return getLongValue("DEFAULT_WORKSTATION_ID"); }
    public void setDefaultWorkstationId(long argDefaultWorkstationId) { setValue("DEFAULT_WORKSTATION_ID", argDefaultWorkstationId, null); }
    /**
     * Live state lives in a separate related record under "TenderRepositoryStatus" rather than in
     * fields of this class.
     */
    public ITenderRepositoryStatus getTenderRepositoryStatus() { return getRelated("TenderRepositoryStatus"); }
    public void setTenderRepositoryStatus(ITenderRepositoryStatus argTenderRepositoryStatus) { setRelated("TenderRepositoryStatus", argTenderRepositoryStatus, null); }
    public List<ITenderRepositoryFloat> getTenderRepositoryFloats() { return getList("TenderRepositoryFloats"); }
    public void setTenderRepositoryFloats(List<ITenderRepositoryFloat> argTenderRepositoryFloats) { setList("TenderRepositoryFloats", argTenderRepositoryFloats, null); }

    /** {@inheritDoc} The float of a currency (case ignored), or null. */
    public ITenderRepositoryFloat getTenderRepositoryFloatForCurrency(String argString) {
        for (ITenderRepositoryFloat f : getTenderRepositoryFloats()) {
            // The null test comes first, so a float without a currency id is skipped instead of
            // throwing.
            if (f.getCurrencyId() != null && f.getCurrencyId().equalsIgnoreCase(argString)) {
                return f;
            }
        }
        return null;
    }
}
