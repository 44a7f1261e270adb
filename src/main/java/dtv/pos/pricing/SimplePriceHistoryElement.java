package dtv.pos.pricing;

import dtv.pricing2.IHistoricalPrice;
import dtv.util.DateRange;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The price an item had from one date to another.
 */
public class SimplePriceHistoryElement implements IHistoricalPrice {

    private final String _itemId;
    private final DateRange _effectiveRange;
    private BigDecimal _price;

    /**
     * @param argItemId the item
     * @param argStartDate the first day of the price
     * @param argEndDate the last day of the price, null when it still applies
     */
    public SimplePriceHistoryElement(String argItemId, Date argStartDate, Date argEndDate) {
        _itemId = argItemId;
        _effectiveRange = new DateRange(argStartDate, argEndDate);
    }

    /** @return the item */
    public String getItemId() {
        return _itemId;
    }

    @Override
    public DateRange getEffectiveRange() {
        return _effectiveRange;
    }

    @Override
    public BigDecimal getPrice() {
        return _price;
    }

    @Override
    public void setPrice(BigDecimal argPrice) {
        _price = argPrice;
    }
}
