package dtv.util;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * An amount in a currency. It is the amount itself (a {@link BigDecimal}) and knows its currency,
 * so formatters show it in that currency.
 */
public class Money extends BigDecimal {
    private static final long serialVersionUID = 1L;
    private final Currency currency_;

    /**
     * @param argAmount the amount
     * @param argCurrency the currency
     */
    public Money(BigDecimal argAmount, Currency argCurrency) {
        super(argAmount.unscaledValue(), argAmount.scale());
        currency_ = argCurrency;
    }

    /** @return the currency */
    public Currency getCurrency() {
        return currency_;
    }
}
