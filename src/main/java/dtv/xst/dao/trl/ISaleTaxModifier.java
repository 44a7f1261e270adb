package dtv.xst.dao.trl;

import dtv.data2.access.IHasDataProperty;
import dtv.xst.dao.tax.ITaxGroupRule;
import dtv.xst.dao.tax.TaxExemptionId;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * The tax of one tax rule on a sale line.
 */
public interface ISaleTaxModifier
        extends IHasDataProperty<ISaleTaxModifierProperty>, ISaleReturnLineItemChild {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the retail location id. */
    long getRetailLocationId();

    /** Sets the retail location id. */
    void setRetailLocationId(long argRetailLocationId);

    /** Returns the business date. */
    Date getBusinessDate();

    /** Sets the business date. */
    void setBusinessDate(Date argBusinessDate);

    /** Returns the workstation id. */
    long getWorkstationId();

    /** Sets the workstation id. */
    void setWorkstationId(long argWorkstationId);

    /** Returns the transaction sequence. */
    long getTransactionSequence();

    /** Sets the transaction sequence. */
    void setTransactionSequence(long argTransactionSequence);

    /** Returns the retail transaction line item sequence. */
    int getRetailTransactionLineItemSequence();

    /** Sets the retail transaction line item sequence. */
    void setRetailTransactionLineItemSequence(int argRetailTransactionLineItemSequence);

    /** Returns the sale tax modifier sequence. */
    int getSaleTaxModifierSequence();

    /** Sets the sale tax modifier sequence. */
    void setSaleTaxModifierSequence(int argSaleTaxModifierSequence);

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

    /** Returns the exempt tax amount. */
    BigDecimal getExemptTaxAmount();

    /** Sets the exempt tax amount. */
    void setExemptTaxAmount(BigDecimal argExemptTaxAmount);

    /** Returns the tax exempt amount. */
    BigDecimal getTaxExemptAmount();

    /** Sets the tax exempt amount. */
    void setTaxExemptAmount(BigDecimal argTaxExemptAmount);

    /** Returns the tax exemption id. */
    String getTaxExemptionId();

    /** Sets the tax exemption id. */
    void setTaxExemptionId(String argTaxExemptionId);

    /** Returns the id of the tax exemption (organization and tax exemption id), or null when the modifier has none. */
    TaxExemptionId getTaxExemptionIdObject();

    /** Returns the tran taxable amt. */
    BigDecimal getTranTaxableAmt();

    /** Sets the tran taxable amt. */
    void setTranTaxableAmt(BigDecimal argTranTaxableAmt);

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

    /** Returns the tax override bracket. */
    String getTaxOverrideBracket();

    /** Sets the tax override bracket. */
    void setTaxOverrideBracket(String argTaxOverrideBracket);

    /** Returns the tax override comment. */
    String getTaxOverrideComment();

    /** Sets the tax override comment. */
    void setTaxOverrideComment(String argTaxOverrideComment);

    /** Returns the tax override reason code. */
    String getTaxOverrideReasonCode();

    /** Sets the tax override reason code. */
    void setTaxOverrideReasonCode(String argTaxOverrideReasonCode);

    /** Returns the orig tax group id. */
    String getOrigTaxGroupId();

    /** Sets the orig tax group id. */
    void setOrigTaxGroupId(String argOrigTaxGroupId);

    /** Returns the orig taxable amount. */
    BigDecimal getOrigTaxableAmount();

    /** Sets the orig taxable amount. */
    void setOrigTaxableAmount(BigDecimal argOrigTaxableAmount);

    /** Returns the void. */
    boolean getVoid();

    /** Sets the void. */
    void setVoid(boolean argVoid);

    /** Returns the sale tax group rule. */
    ITaxGroupRule getSaleTaxGroupRule();

    /** Sets the sale tax group rule. */
    void setSaleTaxGroupRule(ITaxGroupRule argSaleTaxGroupRule);

    /** Returns the properties. */
    List<ISaleTaxModifierProperty> getProperties();

    /** Sets the properties. */
    void setProperties(List<ISaleTaxModifierProperty> argProperties);
}
