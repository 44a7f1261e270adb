/*
 * Adapts a TaxRateRule record to the ITaxRuleDTO interface so tax code can treat it the same way
 * as an override record. Every getter and setter forwards straight to the single wrapped record.
 * The adapter holds no values of its own, so any set call changes the wrapped record itself.
 */
package dtv.pos.register.tax;

import dtv.pos.framework.tax.ITaxRuleDTO;
import dtv.xst.cleandto.tax.TaxRateRule;

import java.math.BigDecimal;
import java.util.Date;

/**
 * This class is responsible for mapping the Clean DTO TaxRateRule to
 * ITaxRuleDTO.
 */
public class TaxRateRuleDTO implements ITaxRuleDTO {

    /**
     * The only state. It is assigned once in the constructor and every accessor reads or writes
     * through it, so a null here makes each later call throw a NullPointerException.
     */
    private TaxRateRule _taxRateRule;

    /**
     * Stores the given record as is, with no null check and no copy, so the caller and this
     * adapter share one record.
     */
    public TaxRateRuleDTO(TaxRateRule argTaxRateRule) {
        _taxRateRule = argTaxRateRule;
    }

    /**
     * TaxRateRuleLookup passes this adapter to TaxRateRuleHelper together with the taxable amount
     * and the current time to decide whether the rule applies, so the values returned by these
     * getters drive that filtering.
     */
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
     * The two sequence numbers, together with the group and location ids, make up the key
     * TaxRateRuleLookup builds to merge rules and overrides. The key is built from the values at
     * lookup time, so changing them afterwards leaves the entry under its old key.
     */
    public int getTaxRateRuleSequence() {
        return _taxRateRule.getTaxRateRuleSequence();
    }

    public int getTaxRuleSequence() {
        return _taxRateRule.getTaxRuleSequence();
    }

    /**
     * Setters write into the wrapped record. A change made through an adapter obtained from
     * TaxRateRuleLookup therefore also shows in the cached entry that later lookups return for the
     * same group rule and date.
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
