package dtv.pricing2;

import dtv.util.DateRange;

import java.math.BigDecimal;

/**
 * A price an item had over a span of days.
 */
public interface IHistoricalPrice {

    /** @return the days the price was in effect */
    DateRange getEffectiveRange();

    /** @return the price */
    BigDecimal getPrice();

    /** @param argPrice the price */
    void setPrice(BigDecimal argPrice);
}
