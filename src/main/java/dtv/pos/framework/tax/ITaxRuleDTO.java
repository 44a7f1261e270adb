package dtv.pos.framework.tax;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A tax rate rule (or an override of one) as the tax strategies read it.
 */
public interface ITaxRuleDTO {

    /** @return the fixed tax amount, or null */
    BigDecimal getAmount();

    /** @return the tax percentage, or null */
    BigDecimal getPercent();

    /** @return how the taxable amount breaks into brackets */
    String getBreakPointTypeCode();

    /** @return the tax bracket, or null */
    String getTaxBracketId();

    /** @return the largest taxable amount the rule applies to, or null */
    BigDecimal getTaxRateMaxTaxableAmount();

    /** @return the smallest taxable amount the rule applies to, or null */
    BigDecimal getTaxRateMinTaxableAmount();

    /** @return the sequence of the rate rule */
    int getTaxRateRuleSequence();

    /** @return the sequence of the group rule */
    int getTaxRuleSequence();

    /** @return the time of day the rule starts, or null */
    Date getDailyStartTimeDao();

    /** @return the time of day the rule ends, or null */
    Date getDailyEndTimeDao();

    /** @return when the rule takes effect, or null */
    Date getEffectiveDatetimestamp();

    /** @return when the rule ends, or null */
    Date getExpirationDatetimestamp();
}
