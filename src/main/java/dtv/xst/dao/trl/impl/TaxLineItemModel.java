/*
 * Adds tax fields to a retail transaction line item: tax group, location and rule sequence, the
 * authority, the taxable amount, computed and raw amounts and percentages, and an override with
 * its own amount, percentage and reason. Each value is kept under a string key in the field store
 * of the superclass chain and read back with a typed accessor. The tax group rule is held as a
 * related object under a separate name rather than as a field.
 */
package dtv.xst.dao.trl.impl;

import dtv.xst.dao.tax.ITaxGroupRule;
import dtv.xst.dao.trl.ITaxLineItem;
import java.math.BigDecimal;

/**
 * Model of {@link ITaxLineItem}.
 */
public class TaxLineItemModel extends RetailTransactionLineItemModel implements ITaxLineItem {

    /**
     * Fixed at 1; changing it stops instances serialized with the old value from being read back.
     */
    private static final long serialVersionUID = 1L;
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
    public BigDecimal getTaxableAmount() { return getDecimal("TAXABLE_AMOUNT"); }
    public void setTaxableAmount(BigDecimal argTaxableAmount) { setValue("TAXABLE_AMOUNT", argTaxableAmount, null); }
    public BigDecimal getTaxAmount() { return getDecimal("TAX_AMOUNT"); }
    public void setTaxAmount(BigDecimal argTaxAmount) { setValue("TAX_AMOUNT", argTaxAmount, null); }
    public BigDecimal getTaxPercentage() { return getDecimal("TAX_PERCENTAGE"); }
    public void setTaxPercentage(BigDecimal argTaxPercentage) { setValue("TAX_PERCENTAGE", argTaxPercentage, null); }
    /**
     * RAW_TAX_AMOUNT and RAW_TAX_PERCENTAGE are separate keys from TAX_AMOUNT and TAX_PERCENTAGE;
     * no setter here copies one into the other, so each pair must be set on its own.
     */
    public BigDecimal getRawTaxAmount() { return getDecimal("RAW_TAX_AMOUNT"); }
    public void setRawTaxAmount(BigDecimal argRawTaxAmount) { setValue("RAW_TAX_AMOUNT", argRawTaxAmount, null); }
    public BigDecimal getRawTaxPercentage() { return getDecimal("RAW_TAX_PERCENTAGE"); }
    public void setRawTaxPercentage(BigDecimal argRawTaxPercentage) { setValue("RAW_TAX_PERCENTAGE", argRawTaxPercentage, null); }
    /**
     * The override flag is stored apart from the override amount, percentage and reason; setting
     * an amount does not set the flag, so callers must set both.
     */
    public boolean getTaxOverride() { return getBooleanValue("TAX_OVERRIDE"); }
    public void setTaxOverride(boolean argTaxOverride) { setValue("TAX_OVERRIDE", argTaxOverride, null); }
    public BigDecimal getTaxOverrideAmount() { return getDecimal("TAX_OVERRIDE_AMOUNT"); }
    public void setTaxOverrideAmount(BigDecimal argTaxOverrideAmount) { setValue("TAX_OVERRIDE_AMOUNT", argTaxOverrideAmount, null); }
    public BigDecimal getTaxOverridePercentage() { return getDecimal("TAX_OVERRIDE_PERCENTAGE"); }
    public void setTaxOverridePercentage(BigDecimal argTaxOverridePercentage) { setValue("TAX_OVERRIDE_PERCENTAGE", argTaxOverridePercentage, null); }
    public String getTaxOverrideReasonCode() { return getString("TAX_OVERRIDE_REASON_CODE"); }
    public void setTaxOverrideReasonCode(String argTaxOverrideReasonCode) { setValue("TAX_OVERRIDE_REASON_CODE", argTaxOverrideReasonCode, null); }
    /**
     * The related rule is stored under the name SaleTaxGroupRule, independent of TAX_GROUP_ID and
     * TAX_RULE_SEQUENCE; setting it does not update those fields, nor the reverse.
     */
    public ITaxGroupRule getSaleTaxGroupRule() { return getRelated("SaleTaxGroupRule"); }
    public void setSaleTaxGroupRule(ITaxGroupRule argSaleTaxGroupRule) { setRelated("SaleTaxGroupRule", argSaleTaxGroupRule, null); }
}
