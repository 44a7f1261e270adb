/*
 * Holds one tender-type row as named column values in the inherited data-model base, with a typed
 * get and set pair for each column.
 */
package dtv.xst.dao.tnd.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.tnd.ITenderType;

/**
 * Model of {@link ITenderType}.
 */
public class TenderTypeModel extends AbstractDataModelImpl implements ITenderType {

    private static final long serialVersionUID = 1L;
    /**
     * Reads the organization id as a primitive long through getLongValue, as TenderModel does,
     * rather than as the Long wrapper the exchange-rate model returns.
     */
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public String getTenderTypecode() { return getString("TENDER_TYPECODE"); }
    public void setTenderTypecode(String argTenderTypecode) { setValue("TENDER_TYPECODE", argTenderTypecode, null); }
    public String getDescription() { return getString("DESCRIPTION"); }
    public void setDescription(String argDescription) { setValue("DESCRIPTION", argDescription, null); }

    // column: UNIT_COUNT_CODE VARCHAR
    // column: CLOSE_COUNT_DISCREPANCY_THRESHOLD DECIMAL(28,8)
}
