/*
 * Holds the count of one denomination of one tender: the five transaction key fields, the tender
 * type code, tender id and denomination id, and the counted amount and media count. It is the leaf
 * of the count tree, with no relations or lists of its own.
 */
package dtv.xst.dao.tsn.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.tsn.ITenderDenominationCount;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Model of {@link ITenderDenominationCount}.
 */
public class TenderDenominationCountModel extends AbstractDataModelImpl implements ITenderDenominationCount {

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
     * DENOMINATION_ID is the one key field here that the tender count model does not have.
     */
    public String getDenominationId() { return getString("DENOMINATION_ID"); }
    public void setDenominationId(String argDenominationId) { setValue("DENOMINATION_ID", argDenominationId, null); }
    /**
     * AMOUNT and MEDIA_COUNT are stored separately; nothing here multiplies a count by a face
     * value to get the amount.
     */
    public BigDecimal getAmount() { return getDecimal("AMOUNT"); }
    public void setAmount(BigDecimal argAmount) { setValue("AMOUNT", argAmount, null); }
    public int getMediaCount() { return getIntValue("MEDIA_COUNT"); }
    public void setMediaCount(int argMediaCount) { setValue("MEDIA_COUNT", argMediaCount, null); }
}
