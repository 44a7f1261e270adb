/*
 * Stores one detail row of a till control transaction as values held by the inherited data-model
 * store, not in fields of this class. Each accessor passes a fixed string key to an inherited
 * method: getLongValue, getIntValue, getDate, getString or getDecimal to read, and setValue to
 * write. The affected tender repository object goes through getRelated and setRelated instead. A
 * getter returns what its setter wrote only because both use the same key string, so a key must be
 * changed in both places together.
 */
package dtv.xst.dao.tsn.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.tsn.ITenderRepository;
import dtv.xst.dao.tsn.ITillControlTransactionDetail;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Model of {@link ITillControlTransactionDetail}.
 */
public class TillControlTransactionDetailModel extends AbstractDataModelImpl implements ITillControlTransactionDetail {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public void setRetailLocationId(long argRetailLocationId) { setValue("RETAIL_LOCATION_ID", argRetailLocationId, null); }
    public Date getBusinessDate() { return getDate("BUSINESS_DATE"); }
    public void setBusinessDate(Date argBusinessDate) { setValue("BUSINESS_DATE", argBusinessDate, null); }
    public long getWorkstationId() { return getLongValue("WORKSTATION_ID"); }
    public void setWorkstationId(long argWorkstationId) { setValue("WORKSTATION_ID", argWorkstationId, null); }
    public long getTransactionSequence() { return getLongValue("TRANSACTION_SEQUENCE"); }
    public void setTransactionSequence(long argTransactionSequence) { setValue("TRANSACTION_SEQUENCE", argTransactionSequence, null); }
    /**
     * The detail sequence is the one int-typed number here, read with getIntValue, while the other
     * ids are longs.
     */
    public int getDetailSequence() { return getIntValue("DETAIL_SEQUENCE"); }
    public void setDetailSequence(int argDetailSequence) { setValue("DETAIL_SEQUENCE", argDetailSequence, null); }
    /**
     * The repository id string is kept under its own key, apart from the related object below.
     * Nothing in these methods copies one into the other, so setting one leaves the other
     * unchanged.
     */
    public String getAffectedTenderRepositoryId() { return getString("AFFECTED_TENDER_REPOSITORY_ID"); }
    public void setAffectedTenderRepositoryId(String argAffectedTenderRepositoryId) { setValue("AFFECTED_TENDER_REPOSITORY_ID", argAffectedTenderRepositoryId, null); }
    /**
     * Uses the related-object key "AffectedTenderRepository", not the upper-case value key of the
     * id above.
     */
    public ITenderRepository getAffectedTenderRepository() { return getRelated("AffectedTenderRepository"); }
    public void setAffectedTenderRepository(ITenderRepository argAffectedTenderRepository) { setRelated("AffectedTenderRepository", argAffectedTenderRepository, null); }
    public long getAffectedWorkstationId() { return getLongValue("AFFECTED_WORKSTATION_ID"); }
    public void setAffectedWorkstationId(long argAffectedWorkstationId) { setValue("AFFECTED_WORKSTATION_ID", argAffectedWorkstationId, null); }
    public String getCurrencyId() { return getString("CURRENCY_ID"); }
    public void setCurrencyId(String argCurrencyId) { setValue("CURRENCY_ID", argCurrencyId, null); }
    /**
     * Old and new amounts are held under separate keys as BigDecimal. This class does not compute
     * or check the difference between them.
     */
    public BigDecimal getOldAmount() { return getDecimal("OLD_AMOUNT"); }
    public void setOldAmount(BigDecimal argOldAmount) { setValue("OLD_AMOUNT", argOldAmount, null); }
    public BigDecimal getNewAmount() { return getDecimal("NEW_AMOUNT"); }
    public void setNewAmount(BigDecimal argNewAmount) { setValue("NEW_AMOUNT", argNewAmount, null); }
}
