/*
 * Holds one history entry of a charge account: the activity code, its date and amount, the balance
 * and user it records, and the transaction (business date, location, workstation, sequence) that
 * produced it. Each accessor hands a column name to the base model's typed getter, or to setValue
 * with a null third argument; no value is computed here. The charge account model reads
 * getActivityEnum and getActivityDate from these entries to pick the latest payment.
 */
package dtv.xst.dao.cat.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.cat.IChargeAccountHistory;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Model of {@link IChargeAccountHistory}.
 */
public class ChargeAccountHistoryModel extends AbstractDataModelImpl implements IChargeAccountHistory {

    private static final long serialVersionUID = 1L;
    public Date getActivityDate() { return getDate("ACTIVITY_DATE"); }
    public String getActivityEnum() { return getString("ACTIVITY_ENUM"); }
    public BigDecimal getAmt() { return getDecimal("AMT"); }
    public Date getBusinessDate() { return getDate("BUSINESS_DATE"); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public boolean getReversedFlag() { return getBooleanValue("REVERSED_FLAG"); }
    public long getTransactionSequence() { return getLongValue("TRANSACTION_SEQUENCE"); }
    public long getWorkstationId() { return getLongValue("WORKSTATION_ID"); }
    /**
     * The balance and user fields are write-only here: the class offers setters for them but no
     * getters.
     */
    public void setAccountBalance(BigDecimal argAccountBalance) { setValue("ACCOUNT_BALANCE", argAccountBalance, null); }
    public void setAccountUserId(String argAccountUserId) { setValue("ACCOUNT_USER_ID", argAccountUserId, null); }
    public void setAccountUserName(String argAccountUserName) { setValue("ACCOUNT_USER_NAME", argAccountUserName, null); }
    public void setActivityDate(Date argActivityDate) { setValue("ACTIVITY_DATE", argActivityDate, null); }
    public void setActivityEnum(String argActivityEnum) { setValue("ACTIVITY_ENUM", argActivityEnum, null); }
    public void setAmt(BigDecimal argAmt) { setValue("AMT", argAmt, null); }
    public void setBusinessDate(Date argBusinessDate) { setValue("BUSINESS_DATE", argBusinessDate, null); }
    /**
     * The party id and line-item sequence are also set-only. The line-item sequence is taken as an
     * int, while the location, workstation and transaction sequence are longs.
     */
    public void setPartyId(long argPartyId) { setValue("PARTY_ID", argPartyId, null); }
    public void setRetailLocationId(long argRetailLocationId) { setValue("RETAIL_LOCATION_ID", argRetailLocationId, null); }
    public void setRetailTransactionLineItemSequence(int argRetailTransactionLineItemSequence) { setValue("RETAIL_TRANSACTION_LINE_ITEM_SEQUENCE", argRetailTransactionLineItemSequence, null); }
    public void setReversedFlag(boolean argReversedFlag) { setValue("REVERSED_FLAG", argReversedFlag, null); }
    public void setTransactionSequence(long argTransactionSequence) { setValue("TRANSACTION_SEQUENCE", argTransactionSequence, null); }
    public void setWorkstationId(long argWorkstationId) { setValue("WORKSTATION_ID", argWorkstationId, null); }
}
