package dtv.xst.dao.trl.impl;

import dtv.data2.access.impl.AbstractDataModelWithPropertyImpl;
import dtv.xst.dao.tax.ITaxGroupRule;
import dtv.xst.dao.tax.TaxExemptionId;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;
import dtv.xst.dao.trl.ISaleTaxModifierProperty;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Model of {@link ISaleTaxModifier}.
 */
public class SaleTaxModifierModel extends AbstractDataModelWithPropertyImpl<ISaleTaxModifierProperty> implements ISaleTaxModifier {

    /**
     * Fixed at 1 so serialized forms stay compatible for as long as the stored shape of the class
     * is treated as unchanged.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The first five keys, from ORGANIZATION_ID to TRANSACTION_SEQUENCE, are read through
     * getLongValue and getDate, so the long identifiers come back as primitives that cannot be
     * null.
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
    public int getSaleTaxModifierSequence() { return getIntValue("SALE_TAX_MODIFIER_SEQUENCE"); }
    public void setSaleTaxModifierSequence(int argSaleTaxModifierSequence) { setValue("SALE_TAX_MODIFIER_SEQUENCE", argSaleTaxModifierSequence, null); }
    /**
     * The text fields from here to AUTHORITY_TYPE_CODE are read with getString, so an unset key
     * comes back however that inherited accessor treats a missing value.
     */
    public String getTaxGroupId() { return getString("TAX_GROUP_ID"); }
    public void setTaxGroupId(String argTaxGroupId) { setValue("TAX_GROUP_ID", argTaxGroupId, null); }
    public String getTaxLocationId() { return getString("TAX_LOCATION_ID"); }
    public void setTaxLocationId(String argTaxLocationId) { setValue("TAX_LOCATION_ID", argTaxLocationId, null); }
    public int getTaxRuleSequence() { return getIntValue("TAX_RULE_SEQUENCE"); }
    public void setTaxRuleSequence(int argTaxRuleSequence) { setValue("TAX_RULE_SEQUENCE", argTaxRuleSequence, null); }
    public String getAuthorityId() { return getString("AUTHORITY_ID"); }
    public void setAuthorityId(String argAuthorityId) { setValue("AUTHORITY_ID", argAuthorityId, null); }
    public String getAuthorityName() { return getString("AUTHORITY_NAME"); }
    public void setAuthorityName(String argAuthorityName) { setValue("AUTHORITY_NAME", argAuthorityName, null); }
    public String getAuthorityTypeCode() { return getString("AUTHORITY_TYPE_CODE"); }
    public void setAuthorityTypeCode(String argAuthorityTypeCode) { setValue("AUTHORITY_TYPE_CODE", argAuthorityTypeCode, null); }
    /**
     * Every amount and percentage is read through getDecimal as a BigDecimal, and the setters pass
     * the caller's BigDecimal into setValue without any rounding or scale change.
     */
    public BigDecimal getTaxableAmount() { return getDecimal("TAXABLE_AMOUNT"); }
    public void setTaxableAmount(BigDecimal argTaxableAmount) { setValue("TAXABLE_AMOUNT", argTaxableAmount, null); }
    public BigDecimal getTaxAmount() { return getDecimal("TAX_AMOUNT"); }
    public void setTaxAmount(BigDecimal argTaxAmount) { setValue("TAX_AMOUNT", argTaxAmount, null); }
    public BigDecimal getTaxPercentage() { return getDecimal("TAX_PERCENTAGE"); }
    public void setTaxPercentage(BigDecimal argTaxPercentage) { setValue("TAX_PERCENTAGE", argTaxPercentage, null); }
    /**
     * The raw tax amount and raw percentage sit under their own keys, separate from TAX_AMOUNT and
     * TAX_PERCENTAGE, so setting one pair leaves the other pair as it was.
     */
    public BigDecimal getRawTaxAmount() { return getDecimal("RAW_TAX_AMOUNT"); }
    public void setRawTaxAmount(BigDecimal argRawTaxAmount) { setValue("RAW_TAX_AMOUNT", argRawTaxAmount, null); }
    public BigDecimal getRawTaxPercentage() { return getDecimal("RAW_TAX_PERCENTAGE"); }
    public void setRawTaxPercentage(BigDecimal argRawTaxPercentage) { setValue("RAW_TAX_PERCENTAGE", argRawTaxPercentage, null); }
    public BigDecimal getExemptTaxAmount() { return getDecimal("EXEMPT_TAX_AMOUNT"); }
    public void setExemptTaxAmount(BigDecimal argExemptTaxAmount) { setValue("EXEMPT_TAX_AMOUNT", argExemptTaxAmount, null); }
    public BigDecimal getTaxExemptAmount() { return getDecimal("TAX_EXEMPT_AMOUNT"); }
    public void setTaxExemptAmount(BigDecimal argTaxExemptAmount) { setValue("TAX_EXEMPT_AMOUNT", argTaxExemptAmount, null); }
    public String getTaxExemptionId() { return getString("TAX_EXEMPTION_ID"); }
    public void setTaxExemptionId(String argTaxExemptionId) { setValue("TAX_EXEMPTION_ID", argTaxExemptionId, null); }
    /**
     * Returns null when no exemption id string is stored. Otherwise it passes a new TaxExemptionId
     * to the inherited makeId and casts the result back, so callers get either null or a
     * TaxExemptionId.
     */
    public TaxExemptionId getTaxExemptionIdObject() { return (getTaxExemptionId() == null) ? null : (TaxExemptionId) makeId(new TaxExemptionId()); }
    public BigDecimal getTranTaxableAmt() { return getDecimal("TRAN_TAXABLE_AMT"); }
    public void setTranTaxableAmt(BigDecimal argTranTaxableAmt) { setValue("TRAN_TAXABLE_AMT", argTranTaxableAmt, null); }
    /**
     * The override flag is read with getBooleanValue as a primitive, so the getter cannot return
     * null. The override amount, percentage, bracket, comment and reason code below are kept under
     * their own keys.
     */
    public boolean getTaxOverride() { return getBooleanValue("TAX_OVERRIDE"); }
    public void setTaxOverride(boolean argTaxOverride) { setValue("TAX_OVERRIDE", argTaxOverride, null); }
    public BigDecimal getTaxOverrideAmount() { return getDecimal("TAX_OVERRIDE_AMOUNT"); }
    public void setTaxOverrideAmount(BigDecimal argTaxOverrideAmount) { setValue("TAX_OVERRIDE_AMOUNT", argTaxOverrideAmount, null); }
    public BigDecimal getTaxOverridePercentage() { return getDecimal("TAX_OVERRIDE_PERCENTAGE"); }
    public void setTaxOverridePercentage(BigDecimal argTaxOverridePercentage) { setValue("TAX_OVERRIDE_PERCENTAGE", argTaxOverridePercentage, null); }
    public String getTaxOverrideBracket() { return getString("TAX_OVERRIDE_BRACKET"); }
    public void setTaxOverrideBracket(String argTaxOverrideBracket) { setValue("TAX_OVERRIDE_BRACKET", argTaxOverrideBracket, null); }
    public String getTaxOverrideComment() { return getString("TAX_OVERRIDE_COMMENT"); }
    public void setTaxOverrideComment(String argTaxOverrideComment) { setValue("TAX_OVERRIDE_COMMENT", argTaxOverrideComment, null); }
    public String getTaxOverrideReasonCode() { return getString("TAX_OVERRIDE_REASON_CODE"); }
    public void setTaxOverrideReasonCode(String argTaxOverrideReasonCode) { setValue("TAX_OVERRIDE_REASON_CODE", argTaxOverrideReasonCode, null); }
    /**
     * The original tax group and original taxable amount use keys separate from TAX_GROUP_ID and
     * TAXABLE_AMOUNT, so both the original and the current values can be held side by side.
     */
    public String getOrigTaxGroupId() { return getString("ORIG_TAX_GROUP_ID"); }
    public void setOrigTaxGroupId(String argOrigTaxGroupId) { setValue("ORIG_TAX_GROUP_ID", argOrigTaxGroupId, null); }
    public BigDecimal getOrigTaxableAmount() { return getDecimal("ORIG_TAXABLE_AMOUNT"); }
    public void setOrigTaxableAmount(BigDecimal argOrigTaxableAmount) { setValue("ORIG_TAXABLE_AMOUNT", argOrigTaxableAmount, null); }
    /**
     * The void flag is a primitive boolean stored under VOID and, like TAX_OVERRIDE, is read with
     * getBooleanValue.
     */
    public boolean getVoid() { return getBooleanValue("VOID"); }
    public void setVoid(boolean argVoid) { setValue("VOID", argVoid, null); }
    /**
     * The tax group rule is kept as a related object under the relation name SaleTaxGroupRule
     * rather than as a field value.
     */
    public ITaxGroupRule getSaleTaxGroupRule() { return getRelated("SaleTaxGroupRule"); }
    public void setSaleTaxGroupRule(ITaxGroupRule argSaleTaxGroupRule) { setRelated("SaleTaxGroupRule", argSaleTaxGroupRule, null); }
    /**
     * The owning sale or return line item is linked under the relation name ParentLine and is read
     * and written through the inherited relation methods.
     */
    public ISaleReturnLineItem getParentLine() { return getRelated("ParentLine"); }
    public void setParentLine(ISaleReturnLineItem argParentLine) { setRelated("ParentLine", argParentLine, null); }
}
