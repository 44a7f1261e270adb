/*
 * Adapts a TaxRateRuleOverride record to ITaxRuleDTO, matching TaxRateRuleDTO member for member so
 * callers cannot tell an override from a base rule. Each accessor passes straight through to the
 * wrapped override. TaxRateRuleLookup puts these adapters into its merged map after the base
 * rules, so they take the place of base rules with the same key.
 */
package dtv.pos.register.tax;

import dtv.pos.framework.tax.ITaxRuleDTO;
import dtv.xst.cleandto.tax.TaxRateRuleOverride;

import java.math.BigDecimal;
import java.util.Date;

/**
 * This class is responsible for mapping the Clean DTO TaxRateRuleOverride to
 * ITaxRuleDTO.
 */
public class TaxRateRuleOverrideDTO implements ITaxRuleDTO {

    /**
     * Sole state. Every accessor reads or writes through it, so a null stored here makes each call
     * throw a NullPointerException.
     */
    private TaxRateRuleOverride _taxRateRule;

    /**
     * Keeps a reference to the given override rather than a copy, so edits made by whoever built
     * it stay visible here, and the reverse.
     */
    public TaxRateRuleOverrideDTO(TaxRateRuleOverride argTaxRateRule) {
        _taxRateRule = argTaxRateRule;
    }

    public BigDecimal getAmount() {
        return _taxRateRule.getAmount();
    }

    public String getBreakPointTypeCode() {
        return _taxRateRule.getBreakPointTypeCode();
    }

    public Date getDailyEndTimeDao() {
        return _taxRateRule.getDailyEndTimeDao();
    }

    public Date getDailyStartTimeDao() {
        return _taxRateRule.getDailyStartTimeDao();
    }

    public Date getEffectiveDatetimestamp() {
        return _taxRateRule.getEffectiveDatetimestamp();
    }

    public Date getExpirationDatetimestamp() {
        return _taxRateRule.getExpirationDatetimestamp();
    }

    public long getOrganizationId() {
        return _taxRateRule.getOrganizationId();
    }

    public BigDecimal getPercent() {
        return _taxRateRule.getPercent();
    }

    public String getTaxBracketId() {
        return _taxRateRule.getTaxBracketId();
    }

    public String getTaxGroupId() {
        return _taxRateRule.getTaxGroupId();
    }

    public String getTaxLocationId() {
        return _taxRateRule.getTaxLocationId();
    }

    public BigDecimal getTaxRateMaxTaxableAmount() {
        return _taxRateRule.getTaxRateMaxTaxableAmount();
    }

    public BigDecimal getTaxRateMinTaxableAmount() {
        return _taxRateRule.getTaxRateMinTaxableAmount();
    }

    /**
     * Rule and rate-rule sequence, plus the group and location ids, are the four fields
     * TaxRateRuleLookup copies into the TaxRateRuleId key. An override whose four fields match a
     * base rule's replaces that rule in the merged result.
     */
    public int getTaxRateRuleSequence() {
        return _taxRateRule.getTaxRateRuleSequence();
    }

    public int getTaxRuleSequence() {
        return _taxRateRule.getTaxRuleSequence();
    }

    /**
     * Writes land on the wrapped override, which TaxRateRuleLookup keeps in its cache, so changes
     * persist into later lookups made for the same group rule at the same date and time.
     */
    public void setAmount(BigDecimal argAmount) {
        _taxRateRule.setAmount(argAmount);
    }

    public void setBreakPointTypeCode(String argBreakPointTypeCode) {
        _taxRateRule.setBreakPointTypeCode(argBreakPointTypeCode);
    }

    public void setDailyEndTimeDao(Date argDate) {
        _taxRateRule.setDailyEndTimeDao(argDate);
    }

    public void setDailyStartTimeDao(Date argDate) {
        _taxRateRule.setDailyStartTimeDao(argDate);
    }

    public void setEffectiveDatetimestamp(Date argEffectiveDatetimestamp) {
        _taxRateRule.setEffectiveDatetimestamp(argEffectiveDatetimestamp);
    }

    public void setExpirationDatetimestamp(Date argExpirationDatetimestamp) {
        _taxRateRule.setExpirationDatetimestamp(argExpirationDatetimestamp);
    }

    public void setOrganizationId(long argOrganizationId) {
        _taxRateRule.setOrganizationId(argOrganizationId);
    }

    public void setPercent(BigDecimal argPercent) {
        _taxRateRule.setPercent(argPercent);
    }

    public void setTaxBracketId(String argTaxBracketId) {
        _taxRateRule.setTaxBracketId(argTaxBracketId);
    }

    public void setTaxGroupId(String argTaxGroupId) {
        _taxRateRule.setTaxGroupId(argTaxGroupId);
    }

    public void setTaxLocationId(String argTaxLocationId) {
        _taxRateRule.setTaxLocationId(argTaxLocationId);
    }

    public void setTaxRateMaxTaxableAmount(BigDecimal argTaxRateMaxTaxableAmount) {
        _taxRateRule.setTaxRateMaxTaxableAmount(argTaxRateMaxTaxableAmount);
    }

    public void setTaxRateMinTaxableAmount(BigDecimal argTaxRateMinTaxableAmount) {
        _taxRateRule.setTaxRateMinTaxableAmount(argTaxRateMinTaxableAmount);
    }

    public void setTaxRateRuleSequence(int argTaxRateRuleSequence) {
        _taxRateRule.setTaxRateRuleSequence(argTaxRateRuleSequence);
    }

    public void setTaxRuleSequence(int argTaxRuleSequence) {
        _taxRateRule.setTaxRuleSequence(argTaxRuleSequence);
    }
}
