/*
 * Represents one activity against an item-account line: its code, type and state, quantity and
 * amounts, and the fields (organization, business date, location, workstation, transaction and
 * line-item sequence) that locate where it happened. createTransactionId assembles a
 * PosTransactionId from those fields, and copyTo hands this model's values to another activity
 * through the base copy method. The detail the activity belongs to is reached through the related
 * object ParentCustItemAccountDetail.
 */
package dtv.xst.dao.cat.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.cat.ICustomerItemAccountActivity;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trn.PosTransactionId;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Model of {@link ICustomerItemAccountActivity}.
 */
public class CustomerItemAccountActivityModel extends AbstractDataModelImpl implements ICustomerItemAccountActivity {

    private static final long serialVersionUID = 1L;
    public String getAccountLineItemStateCode() { return getString("ACCOUNT_LINE_ITEM_STATE_CODE"); }
    public String getActivityCode() { return getString("ACTIVITY_CODE"); }
    public Date getActivityDateTime() { return getDate("ACTIVITY_DATE_TIME"); }
    public Date getBusinessDate() { return getDate("BUSINESS_DATE"); }
    public String getCustAccountCode() { return getString("CUST_ACCOUNT_CODE"); }
    /**
     * The account code, detail number, organization and sequence number have getters but no
     * setters in this class.
     */
    public long getCustAccountDetailNum() { return getLongValue("CUST_ACCOUNT_DETAIL_NUM"); }
    public BigDecimal getExtendedAmount() { return getDecimal("EXTENDED_AMOUNT"); }
    public BigDecimal getNetAmount() { return getDecimal("NET_AMOUNT"); }
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    /**
     * Read from the related object named ParentCustItemAccountDetail rather than from a column.
     */
    public ICustomerItemAccountDetail getParentCustItemAccountDetail() { return getRelated("ParentCustItemAccountDetail"); }
    public BigDecimal getQuantity() { return getDecimal("QUANTITY"); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public long getSequenceNumber() { return getLongValue("SEQUENCE_NUMBER"); }
    public long getTransLineItemSeq() { return getLongValue("TRANS_LINE_ITEM_SEQ"); }
    public long getTransSequence() { return getLongValue("TRANS_SEQUENCE"); }
    public String getTypeCode() { return getString("TYPE_CODE"); }
    public long getWorkstationId() { return getLongValue("WORKSTATION_ID"); }
    public void setAccountLineItemStateCode(String argAccountLineItemStateCode) { setValue("ACCOUNT_LINE_ITEM_STATE_CODE", argAccountLineItemStateCode, null); }
    public void setActivityCode(String argActivityCode) { setValue("ACTIVITY_CODE", argActivityCode, null); }
    public void setActivityDateTime(Date argActivityDateTime) { setValue("ACTIVITY_DATE_TIME", argActivityDateTime, null); }
    public void setBusinessDate(Date argBusinessDate) { setValue("BUSINESS_DATE", argBusinessDate, null); }
    public void setExtendedAmount(BigDecimal argExtendedAmount) { setValue("EXTENDED_AMOUNT", argExtendedAmount, null); }
    public void setNetAmount(BigDecimal argNetAmount) { setValue("NET_AMOUNT", argNetAmount, null); }
    public void setQuantity(BigDecimal argQuantity) { setValue("QUANTITY", argQuantity, null); }
    public void setRetailLocationId(long argRetailLocationId) { setValue("RETAIL_LOCATION_ID", argRetailLocationId, null); }
    public void setTransLineItemSeq(long argTransLineItemSeq) { setValue("TRANS_LINE_ITEM_SEQ", argTransLineItemSeq, null); }
    public void setTransSequence(long argTransSequence) { setValue("TRANS_SEQUENCE", argTransSequence, null); }
    public void setTypeCode(String argTypeCode) { setValue("TYPE_CODE", argTypeCode, null); }
    /**
     * The unit price is set-only here. Extended and net amounts have both a getter and a setter,
     * and no amount is computed from quantity and price.
     */
    public void setUnitPrice(BigDecimal argUnitPrice) { setValue("UNIT_PRICE", argUnitPrice, null); }
    public void setWorkstationId(long argWorkstationId) { setValue("WORKSTATION_ID", argWorkstationId, null); }

    /** {@inheritDoc} Copies every non-key value to the other activity. */
    public void copyTo(ICustomerItemAccountActivity argOther) {
        // Delegates to the base copyValuesTo, so which values reach the other activity is decided
        // there.
        copyValuesTo(argOther);
    }

    /** {@inheritDoc} The id of the transaction of this activity. */
    public PosTransactionId createTransactionId() {
        // Builds a new key on each call, so changing the returned key does not alter this
        // activity.
        PosTransactionId id = new PosTransactionId();
        id.setOrganizationId(getOrganizationId());
        id.setBusinessDate(getBusinessDate());
        id.setRetailLocationId(getRetailLocationId());
        id.setWorkstationId(getWorkstationId());
        // The key takes TRANS_SEQUENCE but not the line-item sequence, so all activities of one
        // transaction produce equal field values.
        id.setTransactionSequence(getTransSequence());
        return id;
    }
}
