package dtv.xst.dao.trl;

import dtv.xst.dao.tax.ITaxGroupRule;

import java.math.BigDecimal;

/**
 * A line that carries the tax of one tax group and location. Not shown in the transaction's line
 * list (the tax shows in the totals and on the receipt).
 */
public interface ITaxLineItem
        extends IRetailTransactionLineItem, UndisplayableLineItem {

    /** Returns the tax group id. */
    String getTaxGroupId();

    /** Sets the tax group id. */
    void setTaxGroupId(String argTaxGroupId);

    /** Returns the tax location id. */
    String getTaxLocationId();

    /** Sets the tax location id. */
    void setTaxLocationId(String argTaxLocationId);

    /** Returns the tax rule sequence. */
    int getTaxRuleSequence();

    /** Sets the tax rule sequence. */
    void setTaxRuleSequence(int argTaxRuleSequence);

    /** Returns the authority id. */
    String getAuthorityId();

    /** Sets the authority id. */
    void setAuthorityId(String argAuthorityId);

    /** Returns the authority name. */
    String getAuthorityName();

    /** Sets the authority name. */
    void setAuthorityName(String argAuthorityName);

    /** Returns the authority type code. */
    String getAuthorityTypeCode();

    /** Sets the authority type code. */
    void setAuthorityTypeCode(String argAuthorityTypeCode);

    /** Returns the taxable amount. */
    BigDecimal getTaxableAmount();

    /** Sets the taxable amount. */
    void setTaxableAmount(BigDecimal argTaxableAmount);

    /** Returns the tax amount. */
    BigDecimal getTaxAmount();

    /** Sets the tax amount. */
    void setTaxAmount(BigDecimal argTaxAmount);

    /** Returns the tax percentage. */
    BigDecimal getTaxPercentage();

    /** Sets the tax percentage. */
    void setTaxPercentage(BigDecimal argTaxPercentage);

    /** Returns the raw tax amount. */
    BigDecimal getRawTaxAmount();

    /** Sets the raw tax amount. */
    void setRawTaxAmount(BigDecimal argRawTaxAmount);

    /** Returns the raw tax percentage. */
    BigDecimal getRawTaxPercentage();

    /** Sets the raw tax percentage. */
    void setRawTaxPercentage(BigDecimal argRawTaxPercentage);

    /** Returns the tax override. */
    boolean getTaxOverride();

    /** Sets the tax override. */
    void setTaxOverride(boolean argTaxOverride);

    /** Returns the tax override amount. */
    BigDecimal getTaxOverrideAmount();

    /** Sets the tax override amount. */
    void setTaxOverrideAmount(BigDecimal argTaxOverrideAmount);

    /** Returns the tax override percentage. */
    BigDecimal getTaxOverridePercentage();

    /** Sets the tax override percentage. */
    void setTaxOverridePercentage(BigDecimal argTaxOverridePercentage);

    /** Returns the tax override reason code. */
    String getTaxOverrideReasonCode();

    /** Sets the tax override reason code. */
    void setTaxOverrideReasonCode(String argTaxOverrideReasonCode);

    /** Returns the sale tax group rule. */
    ITaxGroupRule getSaleTaxGroupRule();

    /** Sets the sale tax group rule. */
    void setSaleTaxGroupRule(ITaxGroupRule argSaleTaxGroupRule);
}
