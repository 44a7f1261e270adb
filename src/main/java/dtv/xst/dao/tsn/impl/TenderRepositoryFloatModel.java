/*
 * Holds one currency's float settings for a tender repository: the organization, location and
 * repository ids, a currency id, a default cash float and the last closing cash amount. A link
 * back to the owning repository is kept under "ParentTenderRepository". TenderRepositoryModel
 * finds these floats by comparing CURRENCY_ID while ignoring case.
 */
package dtv.xst.dao.tsn.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.tsn.ITenderRepository;
import dtv.xst.dao.tsn.ITenderRepositoryFloat;
import java.math.BigDecimal;

/**
 * Model of {@link ITenderRepositoryFloat}.
 */
public class TenderRepositoryFloatModel extends AbstractDataModelImpl implements ITenderRepositoryFloat {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public void setRetailLocationId(long argRetailLocationId) { setValue("RETAIL_LOCATION_ID", argRetailLocationId, null); }
    public String getTenderRepositoryId() { return getString("TENDER_REPOSITORY_ID"); }
    public void setTenderRepositoryId(String argTenderRepositoryId) { setValue("TENDER_REPOSITORY_ID", argTenderRepositoryId, null); }
    /**
     * The currency id may be null; the repository's currency lookup skips any float whose currency
     * id is null.
     */
    public String getCurrencyId() { return getString("CURRENCY_ID"); }
    public void setCurrencyId(String argCurrencyId) { setValue("CURRENCY_ID", argCurrencyId, null); }
    public BigDecimal getDefaultCashFloat() { return getDecimal("DEFAULT_CASH_FLOAT"); }
    public void setDefaultCashFloat(BigDecimal argDefaultCashFloat) { setValue("DEFAULT_CASH_FLOAT", argDefaultCashFloat, null); }
    /**
     * Both amounts are BigDecimals stored as given; nothing here compares the last closing amount
     * with the default float.
     */
    public BigDecimal getLastClosingCashAmt() { return getDecimal("LAST_CLOSING_CASH_AMT"); }
    public void setLastClosingCashAmt(BigDecimal argLastClosingCashAmt) { setValue("LAST_CLOSING_CASH_AMT", argLastClosingCashAmt, null); }
    public ITenderRepository getParentTenderRepository() { return getRelated("ParentTenderRepository"); }
    public void setParentTenderRepository(ITenderRepository argParentTenderRepository) { setRelated("ParentTenderRepository", argParentTenderRepository, null); }
}
