/*
 * Records a correction against a sale/return line. It stores the line's own position fields, a
 * reason code, and a set of original values: a location, workstation, business date, transaction
 * sequence and line sequence, plus tax and price amounts. Every value goes through the inherited
 * value store by upper-case column name, and the parent line is a relation read with getRelated.
 * No getter computes anything. Whatever code fills the original values and the parent line decides
 * whether they agree.
 */
package dtv.xst.dao.trl.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.trl.ICorrectionModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Model of {@link ICorrectionModifier}.
 */
public class CorrectionModifierModel extends AbstractDataModelImpl implements ICorrectionModifier {

    private static final long serialVersionUID = 1L;
    /**
     * The first six columns give this modifier's own position. There is no modifier sequence
     * column, unlike CommissionModifierModel, so the line sequence is the last position field.
     */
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
    public String getReasonCode() { return getString("REASON_CODE"); }
    public void setReasonCode(String argReasonCode) { setValue("REASON_CODE", argReasonCode, null); }
    /**
     * The original tax amount is a BigDecimal column stored as given. Scale and rounding are
     * whatever the setter receives, and nothing here rounds it.
     */
    public BigDecimal getOriginalTaxAmt() { return getDecimal("ORIGINAL_TAX_AMT"); }
    public void setOriginalTaxAmt(BigDecimal argOriginalTaxAmt) { setValue("ORIGINAL_TAX_AMT", argOriginalTaxAmt, null); }
    /**
     * The original business date, location, workstation, transaction sequence and line sequence
     * match the position fields above in type: Date, long, long, long and int. They are still
     * separate columns, so in this class setting one group leaves the other unchanged.
     */
    public Date getOriginalBusinessDate() { return getDate("ORIGINAL_BUSINESS_DATE"); }
    public void setOriginalBusinessDate(Date argOriginalBusinessDate) { setValue("ORIGINAL_BUSINESS_DATE", argOriginalBusinessDate, null); }
    public long getOriginalRetailLocationId() { return getLongValue("ORIGINAL_RETAIL_LOCATION_ID"); }
    public void setOriginalRetailLocationId(long argOriginalRetailLocationId) { setValue("ORIGINAL_RETAIL_LOCATION_ID", argOriginalRetailLocationId, null); }
    public long getOriginalWorkstationId() { return getLongValue("ORIGINAL_WORKSTATION_ID"); }
    public void setOriginalWorkstationId(long argOriginalWorkstationId) { setValue("ORIGINAL_WORKSTATION_ID", argOriginalWorkstationId, null); }
    public long getOriginalTransactionSequence() { return getLongValue("ORIGINAL_TRANSACTION_SEQUENCE"); }
    public void setOriginalTransactionSequence(long argOriginalTransactionSequence) { setValue("ORIGINAL_TRANSACTION_SEQUENCE", argOriginalTransactionSequence, null); }
    public int getOriginalRetailTransactionLineItemSequence() { return getIntValue("ORIGINAL_RETAIL_TRANSACTION_LINE_ITEM_SEQUENCE"); }
    public void setOriginalRetailTransactionLineItemSequence(int argOriginalRetailTransactionLineItemSequence) { setValue("ORIGINAL_RETAIL_TRANSACTION_LINE_ITEM_SEQUENCE", argOriginalRetailTransactionLineItemSequence, null); }
    /**
     * Four original price columns are kept: base and non-base, each as a unit price and an
     * extended price. This class stores them independently and multiplies no unit price by any
     * quantity.
     */
    public BigDecimal getOriginalBaseUnitPrice() { return getDecimal("ORIGINAL_BASE_UNIT_PRICE"); }
    public void setOriginalBaseUnitPrice(BigDecimal argOriginalBaseUnitPrice) { setValue("ORIGINAL_BASE_UNIT_PRICE", argOriginalBaseUnitPrice, null); }
    public BigDecimal getOriginalUnitPrice() { return getDecimal("ORIGINAL_UNIT_PRICE"); }
    public void setOriginalUnitPrice(BigDecimal argOriginalUnitPrice) { setValue("ORIGINAL_UNIT_PRICE", argOriginalUnitPrice, null); }
    public BigDecimal getOriginalBaseExtendedPrice() { return getDecimal("ORIGINAL_BASE_EXTENDED_PRICE"); }
    public void setOriginalBaseExtendedPrice(BigDecimal argOriginalBaseExtendedPrice) { setValue("ORIGINAL_BASE_EXTENDED_PRICE", argOriginalBaseExtendedPrice, null); }
    public BigDecimal getOriginalExtendedPrice() { return getDecimal("ORIGINAL_EXTENDED_PRICE"); }
    public void setOriginalExtendedPrice(BigDecimal argOriginalExtendedPrice) { setValue("ORIGINAL_EXTENDED_PRICE", argOriginalExtendedPrice, null); }
    /**
     * The parent line relation and the line sequence column are written through separate calls.
     */
    public ISaleReturnLineItem getParentLine() { return getRelated("ParentLine"); }
    public void setParentLine(ISaleReturnLineItem argParentLine) { setRelated("ParentLine", argParentLine, null); }
}
