/*
 * Holds one tender row. Plain columns go through the base class's typed column helpers and
 * setValue. The tender type and the options are reached as related objects through getRelated and
 * setRelated, under relationship names. Renaming a column or relation means changing both members
 * of its get and set pair.
 */
package dtv.xst.dao.tnd.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.tnd.ITender;
import dtv.xst.dao.tnd.ITenderOptions;
import dtv.xst.dao.tnd.ITenderType;

/**
 * Model of {@link ITender}.
 */
public class TenderModel extends AbstractDataModelImpl implements ITender {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public String getTenderId() { return getString("TENDER_ID"); }
    public void setTenderId(String argTenderId) { setValue("TENDER_ID", argTenderId, null); }
    public String getTenderTypecode() { return getString("TENDER_TYPECODE"); }
    public void setTenderTypecode(String argTenderTypecode) { setValue("TENDER_TYPECODE", argTenderTypecode, null); }
    public String getDescription() { return getString("DESCRIPTION"); }
    public void setDescription(String argDescription) { setValue("DESCRIPTION", argDescription, null); }
    public String getCurrencyId() { return getString("CURRENCY_ID"); }
    public void setCurrencyId(String argCurrencyId) { setValue("CURRENCY_ID", argCurrencyId, null); }
    /**
     * The relationship key "TenderType" differs from the TENDER_TYPECODE column read above, and
     * this class accesses the two separately.
     */
    public ITenderType getTenderType() { return getRelated("TenderType"); }
    public void setTenderType(ITenderType argTenderType) { setRelated("TenderType", argTenderType, null); }
    /**
     * "Options" names a related options object, not a column of this row.
     */
    public ITenderOptions getOptions() { return getRelated("Options"); }
    public void setOptions(ITenderOptions argOptions) { setRelated("Options", argOptions, null); }

    // column: DISPLAY_ORDER INT
    // column: EFFECTIVE_DATE TIMESTAMP
    // column: EXPIRATION_DATE TIMESTAMP
    // column: DISABLED BOOLEAN
}
