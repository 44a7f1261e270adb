/*
 * Links a sale/return line to a customer account. It stores the line's position fields, the
 * account code and id as strings, and an extended price for the item on that account, each by
 * column name in the inherited value store. getCustomerAccountIdObject turns this model into a
 * CustomerAccountId by handing a fresh one to makeId. The parent line is reached through the
 * ParentLine relation.
 */
package dtv.xst.dao.trl.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.cat.CustomerAccountId;
import dtv.xst.dao.trl.ICustomerItemAccountModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Model of {@link ICustomerItemAccountModifier}.
 */
public class CustomerItemAccountModifierModel extends AbstractDataModelImpl implements ICustomerItemAccountModifier {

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
    public int getRetailTransactionLineItemSequence() { return getIntValue("RETAIL_TRANSACTION_LINE_ITEM_SEQUENCE"); }
    public void setRetailTransactionLineItemSequence(int argRetailTransactionLineItemSequence) { setValue("RETAIL_TRANSACTION_LINE_ITEM_SEQUENCE", argRetailTransactionLineItemSequence, null); }
    /**
     * The account code and the account id are separate string columns, each written by its own
     * setter.
     */
    public String getCustAccountCode() { return getString("CUST_ACCOUNT_CODE"); }
    public void setCustAccountCode(String argCustAccountCode) { setValue("CUST_ACCOUNT_CODE", argCustAccountCode, null); }
    public String getCustAccountId() { return getString("CUST_ACCOUNT_ID"); }
    public void setCustAccountId(String argCustAccountId) { setValue("CUST_ACCOUNT_ID", argCustAccountId, null); }
    /**
     * The item's extended price on the account is stored as given. This class does not derive it
     * from the parent line's price.
     */
    public BigDecimal getItemAccountExtendedPrice() { return getDecimal("ITEM_ACCOUNT_EXTENDED_PRICE"); }
    public void setItemAccountExtendedPrice(BigDecimal argItemAccountExtendedPrice) { setValue("ITEM_ACCOUNT_EXTENDED_PRICE", argItemAccountExtendedPrice, null); }
    /**
     * Each call makes a new CustomerAccountId, passes it to makeId and casts the result to that
     * type. There is no matching setter, so the account is changed only through the code and id
     * columns.
     */
    public CustomerAccountId getCustomerAccountIdObject() { return (CustomerAccountId) makeId(new CustomerAccountId()); }
    public ISaleReturnLineItem getParentLine() { return getRelated("ParentLine"); }
    public void setParentLine(ISaleReturnLineItem argParentLine) { setRelated("ParentLine", argParentLine, null); }
}
