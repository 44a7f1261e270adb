package dtv.xst.cleandto.tax;

import com.oracle.xstore.cleandto.AbstractCleanDTO;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A tax rate of a tax group rule: percent or amount, the taxable range and the time it is in effect.
 */
public class TaxRateRule extends AbstractCleanDTO {
    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private String _taxGroupId;
    private String _taxLocationId;
    private int _taxRuleSequence;
    private int _taxRateRuleSequence;
    private String _taxBracketId;
    private BigDecimal _percent;
    private BigDecimal _amount;
    private String _breakPointTypeCode;
    private BigDecimal _taxRateMinTaxableAmount;
    private BigDecimal _taxRateMaxTaxableAmount;
    private Date _effectiveDatetimestamp;
    private Date _expirationDatetimestamp;
    private Date _dailyStartTimeDao;
    private Date _dailyEndTimeDao;

    /** @return the organization id */
    public long getOrganizationId() {
        return _organizationId;
    }

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        _organizationId = argOrganizationId;
    }

    /** @return the tax group id */
    public String getTaxGroupId() {
        return _taxGroupId;
    }

    /** @param argTaxGroupId the tax group id */
    public void setTaxGroupId(String argTaxGroupId) {
        _taxGroupId = argTaxGroupId;
    }

    /** @return the tax location id */
    public String getTaxLocationId() {
        return _taxLocationId;
    }

    /** @param argTaxLocationId the tax location id */
    public void setTaxLocationId(String argTaxLocationId) {
        _taxLocationId = argTaxLocationId;
    }

    /** @return the tax rule sequence */
    public int getTaxRuleSequence() {
        return _taxRuleSequence;
    }

    /** @param argTaxRuleSequence the tax rule sequence */
    public void setTaxRuleSequence(int argTaxRuleSequence) {
        _taxRuleSequence = argTaxRuleSequence;
    }

    /** @return the tax rate rule sequence */
    public int getTaxRateRuleSequence() {
        return _taxRateRuleSequence;
    }

    /** @param argTaxRateRuleSequence the tax rate rule sequence */
    public void setTaxRateRuleSequence(int argTaxRateRuleSequence) {
        _taxRateRuleSequence = argTaxRateRuleSequence;
    }

    /** @return the tax bracket id */
    public String getTaxBracketId() {
        return _taxBracketId;
    }

    /** @param argTaxBracketId the tax bracket id */
    public void setTaxBracketId(String argTaxBracketId) {
        _taxBracketId = argTaxBracketId;
    }

    /** @return the percent */
    public BigDecimal getPercent() {
        return _percent;
    }

    /** @param argPercent the percent */
    public void setPercent(BigDecimal argPercent) {
        _percent = argPercent;
    }

    /** @return the amount */
    public BigDecimal getAmount() {
        return _amount;
    }

    /** @param argAmount the amount */
    public void setAmount(BigDecimal argAmount) {
        _amount = argAmount;
    }

    /** @return the break point type code */
    public String getBreakPointTypeCode() {
        return _breakPointTypeCode;
    }

    /** @param argBreakPointTypeCode the break point type code */
    public void setBreakPointTypeCode(String argBreakPointTypeCode) {
        _breakPointTypeCode = argBreakPointTypeCode;
    }

    /** @return the tax rate min taxable amount */
    public BigDecimal getTaxRateMinTaxableAmount() {
        return _taxRateMinTaxableAmount;
    }

    /** @param argTaxRateMinTaxableAmount the tax rate min taxable amount */
    public void setTaxRateMinTaxableAmount(BigDecimal argTaxRateMinTaxableAmount) {
        _taxRateMinTaxableAmount = argTaxRateMinTaxableAmount;
    }

    /** @return the tax rate max taxable amount */
    public BigDecimal getTaxRateMaxTaxableAmount() {
        return _taxRateMaxTaxableAmount;
    }

    /** @param argTaxRateMaxTaxableAmount the tax rate max taxable amount */
    public void setTaxRateMaxTaxableAmount(BigDecimal argTaxRateMaxTaxableAmount) {
        _taxRateMaxTaxableAmount = argTaxRateMaxTaxableAmount;
    }

    /** @return the effective datetimestamp */
    public Date getEffectiveDatetimestamp() {
        return _effectiveDatetimestamp;
    }

    /** @param argEffectiveDatetimestamp the effective datetimestamp */
    public void setEffectiveDatetimestamp(Date argEffectiveDatetimestamp) {
        _effectiveDatetimestamp = argEffectiveDatetimestamp;
    }

    /** @return the expiration datetimestamp */
    public Date getExpirationDatetimestamp() {
        return _expirationDatetimestamp;
    }

    /** @param argExpirationDatetimestamp the expiration datetimestamp */
    public void setExpirationDatetimestamp(Date argExpirationDatetimestamp) {
        _expirationDatetimestamp = argExpirationDatetimestamp;
    }

    /** @return the daily start time dao */
    public Date getDailyStartTimeDao() {
        return _dailyStartTimeDao;
    }

    /** @param argDailyStartTimeDao the daily start time dao */
    public void setDailyStartTimeDao(Date argDailyStartTimeDao) {
        _dailyStartTimeDao = argDailyStartTimeDao;
    }

    /** @return the daily end time dao */
    public Date getDailyEndTimeDao() {
        return _dailyEndTimeDao;
    }

    /** @param argDailyEndTimeDao the daily end time dao */
    public void setDailyEndTimeDao(Date argDailyEndTimeDao) {
        _dailyEndTimeDao = argDailyEndTimeDao;
    }

    @Override
    protected Object[] getObjectIdValues() {
        return new Object[] {_organizationId, _taxGroupId, _taxLocationId, _taxRuleSequence, _taxRateRuleSequence};
    }
}
