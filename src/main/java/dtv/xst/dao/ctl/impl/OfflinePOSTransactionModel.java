/*
 * Holds a transaction recorded while a register was offline: its key parts, a total, a string of
 * transaction data and a processed flag. These are stored as column-keyed values through inherited
 * helpers.
 */
package dtv.xst.dao.ctl.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.ctl.IOfflinePOSTransaction;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Model of {@link IOfflinePOSTransaction}.
 */
public class OfflinePOSTransactionModel extends AbstractDataModelImpl implements IOfflinePOSTransaction {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    /**
     * The retail location and workstation setters take a long, but their getters read back with
     * getIntObject and return Integer, as the interface declares. OfflinePOSTransactionId keeps
     * both as Long, so comparing the two needs a conversion.
     */
    public Integer getRetailLocationId() { return getIntObject("RETAIL_LOCATION_ID"); }
    public void setRetailLocationId(long argRetailLocationId) { setValue("RETAIL_LOCATION_ID", argRetailLocationId, null); }
    public Date getBusinessDate() { return getDate("BUSINESS_DATE"); }
    public void setBusinessDate(Date argBusinessDate) { setValue("BUSINESS_DATE", argBusinessDate, null); }
    public Integer getWorkstationId() { return getIntObject("WORKSTATION_ID"); }
    public void setWorkstationId(long argWorkstationId) { setValue("WORKSTATION_ID", argWorkstationId, null); }
    /**
     * The sequence is the last of OfflinePOSTransactionId's five keys, after organization, retail
     * location, business date and workstation.
     */
    public long getTransactionSequence() { return getLongValue("TRANSACTION_SEQUENCE"); }
    public void setTransactionSequence(long argTransactionSequence) { setValue("TRANSACTION_SEQUENCE", argTransactionSequence, null); }
    public BigDecimal getTransTotal() { return getDecimal("TRANS_TOTAL"); }
    public void setTransTotal(BigDecimal argTransTotal) { setValue("TRANS_TOTAL", argTransTotal, null); }
    /**
     * The whole transaction body is one TRANSACTION_DATA string, which is not interpreted here.
     */
    public String getTransactionData() { return getString("TRANSACTION_DATA"); }
    public void setTransactionData(String argTransactionData) { setValue("TRANSACTION_DATA", argTransactionData, null); }
    /**
     * PROCESSED_FLAG is its own boolean column, so setting it leaves the transaction data and
     * total as they were.
     */
    public boolean getProcessedFlag() { return getBooleanValue("PROCESSED_FLAG"); }
    public void setProcessedFlag(boolean argProcessedFlag) { setValue("PROCESSED_FLAG", argProcessedFlag, null); }
}
