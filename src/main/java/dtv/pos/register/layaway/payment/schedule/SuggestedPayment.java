package dtv.pos.register.layaway.payment.schedule;

import dtv.pos.common.CommonHelper;
import dtv.pos.common.ConfigurationMgr;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * One payment of a layaway payment schedule: the amount due by a date. The amount is kept rounded to the
 * local currency.
 */
public class SuggestedPayment implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Date _dueDate;
    private final BigDecimal _suggestedPaymentAmount;

    /**
     * @param argDueDate the date the payment is due by
     * @param argAmount the amount due (null counts as zero)
     * @param argCommonHelper rounds amounts to the local currency (may be null: the currency settings are
     *        read directly)
     */
    public SuggestedPayment(Date argDueDate, BigDecimal argAmount, CommonHelper argCommonHelper) {
        _dueDate = (argDueDate == null) ? null : new Date(argDueDate.getTime());
        BigDecimal amount = (argAmount == null) ? BigDecimal.ZERO : argAmount;
        _suggestedPaymentAmount = (argCommonHelper != null) ? argCommonHelper.roundCurrency(amount)
                : amount.setScale(ConfigurationMgr.getLocalCurrencyScale(), ConfigurationMgr.getLocalCurrencyRoundingMode());
    }

    /** @return the date the payment is due by */
    public Date getDueDate() {
        return (_dueDate == null) ? null : new Date(_dueDate.getTime());
    }

    /** @return the amount due */
    public BigDecimal getSuggestedPaymentAmount() {
        return _suggestedPaymentAmount;
    }

    @Override
    public String toString() {
        return "SuggestedPayment[" + _dueDate + ", " + _suggestedPaymentAmount + "]";
    }
}
