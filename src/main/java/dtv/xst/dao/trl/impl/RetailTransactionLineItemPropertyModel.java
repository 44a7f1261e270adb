/*
 * Holds one typed property of a transaction line: the line's six-part key, a property code, a type
 * string and three value slots (string, date and decimal). RetailTransactionLineItemModel adds
 * these to its Properties list and removes them from it.
 */
package dtv.xst.dao.trl.impl;

import dtv.data2.access.impl.AbstractDataPropertyImpl;
import dtv.xst.dao.trl.IRetailTransactionLineItemProperty;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Model of {@link IRetailTransactionLineItemProperty}.
 */
public class RetailTransactionLineItemPropertyModel extends AbstractDataPropertyImpl implements IRetailTransactionLineItemProperty {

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
     * Besides the six line key fields, the property code is the only identifying field here, so it
     * is what tells apart two properties of the same line.
     */
    public String getPropertyCode() { return getString("PROPERTY_CODE"); }
    public void setPropertyCode(String argPropertyCode) { setValue("PROPERTY_CODE", argPropertyCode, null); }
    /**
     * TYPE is a plain string. This class does not check that it agrees with which value slot is
     * filled, so a caller may set any, all or none of the three.
     */
    public String getType() { return getString("TYPE"); }
    public void setType(String argType) { setValue("TYPE", argType, null); }
    public String getStringValue() { return getString("STRING_VALUE"); }
    public void setStringValue(String argStringValue) { setValue("STRING_VALUE", argStringValue, null); }
    public Date getDateValue() { return getDate("DATE_VALUE"); }
    public void setDateValue(Date argDateValue) { setValue("DATE_VALUE", argDateValue, null); }
    public BigDecimal getDecimalValue() { return getDecimal("DECIMAL_VALUE"); }
    public void setDecimalValue(BigDecimal argDecimalValue) { setValue("DECIMAL_VALUE", argDecimalValue, null); }
}
