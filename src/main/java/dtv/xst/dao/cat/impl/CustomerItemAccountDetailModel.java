/*
 * Represents one line of a customer item account: the item's quantity, prices and amounts, its
 * state and type, pickup and add dates, and the transaction fields it came from. It links up to
 * its account through ParentCustItemAccount, across to the sale line through RetailLineItem, and
 * down to its activities through the CustItemAccountActivities list, with extra data held as
 * properties. createTransactionId derives its key from the linked line item rather than from this
 * line's own transaction columns.
 */
package dtv.xst.dao.cat.impl;

import dtv.data2.access.impl.AbstractDataModelWithPropertyImpl;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountActivity;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.cat.ICustomerItemAccountDetailProperty;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trn.PosTransactionId;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Model of {@link ICustomerItemAccountDetail}.
 */
public class CustomerItemAccountDetailModel extends AbstractDataModelWithPropertyImpl<ICustomerItemAccountDetailProperty> implements ICustomerItemAccountDetail {

    private static final long serialVersionUID = 1L;
    /**
     * Appends one activity to the list that getCustItemAccountActivities returns.
     */
    public void addCustomerItemAccountActivity(ICustomerItemAccountActivity argCustomerItemAccountActivity) { addToList("CustItemAccountActivities", argCustomerItemAccountActivity, null); }
    public void addCustomerItemAccountDetailProperty(ICustomerItemAccountDetailProperty argCustomerItemAccountDetailProperty) { addToList("Properties", argCustomerItemAccountDetailProperty, null); }
    public Date getBusinessDate() { return getDate("BUSINESS_DATE"); }
    public String getCustAccountCode() { return getString("CUST_ACCOUNT_CODE"); }
    public long getCustAccountDetailNum() { return getLongValue("CUST_ACCOUNT_DETAIL_NUM"); }
    public String getCustAccountId() { return getString("CUST_ACCOUNT_ID"); }
    public List<ICustomerItemAccountActivity> getCustItemAccountActivities() { return getList("CustItemAccountActivities"); }
    public BigDecimal getExtendedAmount() { return getDecimal("EXTENDED_AMOUNT"); }
    public BigDecimal getNetAmount() { return getDecimal("NET_AMOUNT"); }
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public Date getOrigItemAddDate() { return getDate("ORIG_ITEM_ADD_DATE"); }
    public ICustomerItemAccount getParentCustItemAccount() { return getRelated("ParentCustItemAccount"); }
    public BigDecimal getQuantity() { return getDecimal("QUANTITY"); }
    public IRetailTransactionLineItem getRetailLineItem() { return getRelated("RetailLineItem"); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    /**
     * Read as an int, while the location, workstation and transaction sequence are longs.
     */
    public int getRetailTransactionLineItemSequence() { return getIntValue("RETAIL_TRANSACTION_LINE_ITEM_SEQUENCE"); }
    public Date getScheduledPickupDate() { return getDate("SCHEDULED_PICKUP_DATE"); }
    public String getStateCode() { return getString("STATE_CODE"); }
    public long getTransactionSequence() { return getLongValue("TRANSACTION_SEQUENCE"); }
    public String getTypeCode() { return getString("TYPE_CODE"); }
    public BigDecimal getUnitPrice() { return getDecimal("UNIT_PRICE"); }
    public long getWorkstationId() { return getLongValue("WORKSTATION_ID"); }
    /**
     * Passes SET_EXTENDEDAMOUNT as the third argument where most setters pass null, and
     * setStateCode does the same with SET_STATECODE. Keep these constants when editing either
     * setter.
     */
    public void setExtendedAmount(BigDecimal argExtendedAmount) { setValue("EXTENDED_AMOUNT", argExtendedAmount, SET_EXTENDEDAMOUNT); }
    public void setNetAmount(BigDecimal argNetAmount) { setValue("NET_AMOUNT", argNetAmount, null); }
    public void setOrigItemAddDate(Date argOrigItemAddDate) { setValue("ORIG_ITEM_ADD_DATE", argOrigItemAddDate, null); }
    public void setQuantity(BigDecimal argQuantity) { setValue("QUANTITY", argQuantity, null); }
    /**
     * createTransactionId depends on this relation; with no line item linked it returns null.
     */
    public void setRetailLineItem(IRetailTransactionLineItem argRetailLineItem) { setRelated("RetailLineItem", argRetailLineItem, null); }
    public void setRetailLocationId(long argRetailLocationId) { setValue("RETAIL_LOCATION_ID", argRetailLocationId, null); }
    public void setScheduledPickupDate(Date argScheduledPickupDate) { setValue("SCHEDULED_PICKUP_DATE", argScheduledPickupDate, null); }
    public void setStateCode(String argStateCode) { setValue("STATE_CODE", argStateCode, SET_STATECODE); }
    public void setTransactionSequence(long argTransactionSequence) { setValue("TRANSACTION_SEQUENCE", argTransactionSequence, null); }
    public void setTypeCode(String argTypeCode) { setValue("TYPE_CODE", argTypeCode, null); }
    public void setUnitPrice(BigDecimal argUnitPrice) { setValue("UNIT_PRICE", argUnitPrice, null); }
    public void setWorkstationId(long argWorkstationId) { setValue("WORKSTATION_ID", argWorkstationId, null); }

    /** {@inheritDoc} The id of the transaction that holds the detail's line item, or null. */
    public PosTransactionId createTransactionId() {
        // Returns null rather than an empty key when no line item is linked, so callers must check
        // the result.
        if (getRetailLineItem() == null) {
            return null;
        }
        PosTransactionId id = new PosTransactionId();
        // Each field comes from a fresh getRetailLineItem() call. This line's own location,
        // workstation and sequence columns are not used, so the key can differ from them.
        id.setOrganizationId(getRetailLineItem().getOrganizationId());
        id.setBusinessDate(getRetailLineItem().getBusinessDate());
        id.setRetailLocationId(getRetailLineItem().getRetailLocationId());
        id.setWorkstationId(getRetailLineItem().getWorkstationId());
        id.setTransactionSequence(getRetailLineItem().getTransactionSequence());
        // For a line item from location 101, workstation 3 and sequence 42, the key carries those
        // values even if this detail's own columns hold others.
        return id;
    }
}
