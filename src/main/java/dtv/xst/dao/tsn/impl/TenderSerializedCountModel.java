/*
 * Holds one serialized tender item counted within a tender type count: the five transaction key
 * fields, the tender type code, a serial number, a tender id and an amount. Unlike the tender
 * count it has no media count, no difference fields and no relations or lists. The tender type
 * count lists these items under "TenderSerializedCounts".
 */
package dtv.xst.dao.tsn.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.tsn.ITenderSerializedCount;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Model of {@link ITenderSerializedCount}.
 */
public class TenderSerializedCountModel extends AbstractDataModelImpl implements ITenderSerializedCount {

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
    /**
     * SERIAL_NUMBER is the one field here that the other count models lack, and it is stored as
     * given with no format check.
     */
    public String getSerialNumber() { return getString("SERIAL_NUMBER"); }
    public void setSerialNumber(String argSerialNumber) { setValue("SERIAL_NUMBER", argSerialNumber, null); }
    public String getTenderId() { return getString("TENDER_ID"); }
    public void setTenderId(String argTenderId) { setValue("TENDER_ID", argTenderId, null); }
    /**
     * AMOUNT is a single BigDecimal per item; this class does no summing across items.
     */
    public BigDecimal getAmount() { return getDecimal("AMOUNT"); }
    public void setAmount(BigDecimal argAmount) { setValue("AMOUNT", argAmount, null); }
}
