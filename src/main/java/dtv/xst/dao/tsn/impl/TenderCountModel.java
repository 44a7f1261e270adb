/*
 * Holds one tender's count within a tender type count. It carries the transaction keys
 * (organization, location, business date, workstation, transaction sequence), the tender type code
 * and tender id, several amounts and media counts, and a link up to its parent tender type count.
 * Below it is a list of denomination counts. The counts form a tree: a tender type count lists
 * tender counts under "TenderCounts", and each tender count lists denomination counts under
 * "TenderDenominationCounts". The denomination and serialized count models repeat the same five
 * key fields.
 */
package dtv.xst.dao.tsn.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.tsn.ITenderCount;
import dtv.xst.dao.tsn.ITenderDenominationCount;
import dtv.xst.dao.tsn.ITenderTypeCount;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Model of {@link ITenderCount}.
 */
public class TenderCountModel extends AbstractDataModelImpl implements ITenderCount {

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
    public String getTenderTypeCode() { return getString("TENDER_TYPE_CODE"); }
    public void setTenderTypeCode(String argTenderTypeCode) { setValue("TENDER_TYPE_CODE", argTenderTypeCode, null); }
    public String getTenderId() { return getString("TENDER_ID"); }
    public void setTenderId(String argTenderId) { setValue("TENDER_ID", argTenderId, null); }
    /**
     * Amount, deposit amount and local currency amount are three separate BigDecimals; none is
     * computed from another in this class.
     */
    public BigDecimal getAmount() { return getDecimal("AMOUNT"); }
    public void setAmount(BigDecimal argAmount) { setValue("AMOUNT", argAmount, null); }
    public BigDecimal getDepositAmount() { return getDecimal("DEPOSIT_AMOUNT"); }
    public void setDepositAmount(BigDecimal argDepositAmount) { setValue("DEPOSIT_AMOUNT", argDepositAmount, null); }
    public BigDecimal getLocalCurrencyAmount() { return getDecimal("LOCAL_CURRENCY_AMOUNT"); }
    public void setLocalCurrencyAmount(BigDecimal argLocalCurrencyAmount) { setValue("LOCAL_CURRENCY_AMOUNT", argLocalCurrencyAmount, null); }
    /**
     * The difference fields come as a pair, one plain and one in local currency; both are stored
     * as given, with no arithmetic here.
     */
    public BigDecimal getDifferenceAmount() { return getDecimal("DIFFERENCE_AMOUNT"); }
    public void setDifferenceAmount(BigDecimal argDifferenceAmount) { setValue("DIFFERENCE_AMOUNT", argDifferenceAmount, null); }
    public BigDecimal getLocalCurrencyDifferenceAmount() { return getDecimal("LOCAL_CURRENCY_DIFFERENCE_AMOUNT"); }
    public void setLocalCurrencyDifferenceAmount(BigDecimal argLocalCurrencyDifferenceAmount) { setValue("LOCAL_CURRENCY_DIFFERENCE_AMOUNT", argLocalCurrencyDifferenceAmount, null); }
    public int getMediaCount() { return getIntValue("MEDIA_COUNT"); }
    public void setMediaCount(int argMediaCount) { setValue("MEDIA_COUNT", argMediaCount, null); }
    /**
     * DIFFERENCE_MEDIA_COUNT is an int like MEDIA_COUNT and, like the amounts, is stored as passed
     * rather than derived from other fields.
     */
    public int getDifferenceMediaCount() { return getIntValue("DIFFERENCE_MEDIA_COUNT"); }
    public void setDifferenceMediaCount(int argDifferenceMediaCount) { setValue("DIFFERENCE_MEDIA_COUNT", argDifferenceMediaCount, null); }
    /**
     * The parent link and this record's TENDER_TYPE_CODE are set by separate methods, so this
     * class does not keep them in step.
     */
    public ITenderTypeCount getParentTenderTypeCount() { return getRelated("ParentTenderTypeCount"); }
    public void setParentTenderTypeCount(ITenderTypeCount argParentTenderTypeCount) { setRelated("ParentTenderTypeCount", argParentTenderTypeCount, null); }
    public List<ITenderDenominationCount> getTenderDenominationCounts() { return getList("TenderDenominationCounts"); }
    public void setTenderDenominationCounts(List<ITenderDenominationCount> argTenderDenominationCounts) { setList("TenderDenominationCounts", argTenderDenominationCounts, null); }
    /**
     * Appends to the same "TenderDenominationCounts" list that the getter and setter use.
     */
    public void addTenderDenominationCount(ITenderDenominationCount argTenderDenominationCount) { addToList("TenderDenominationCounts", argTenderDenominationCount, null); }
}
