package dtv.pricing2;

import java.math.BigDecimal;

/**
 * The part of one application of a deal that falls on one item.
 */
public class ResultAppPredication {

    private final Item _lineItem;
    private final BigDecimal _amountBrokered;
    private final BigDecimal _dealAmount;

    /**
     * Creates the part.
     * @param argLineItem the item
     * @param argAmountBrokered the discount the deal's action gave the item
     * @param argDealAmount the item's share of the whole discount of the application, by its amount
     */
    public ResultAppPredication(Item argLineItem, BigDecimal argAmountBrokered, BigDecimal argDealAmount) {
        _lineItem = argLineItem;
        _amountBrokered = argAmountBrokered;
        _dealAmount = argDealAmount;
    }

    /** @return the item */
    public Item getLineItem() {
        return _lineItem;
    }

    /** @return the discount the deal's action gave the item */
    public BigDecimal getAmountBrokered() {
        return _amountBrokered;
    }

    /** @return the item's share of the whole discount of the application */
    public BigDecimal getDealAmount() {
        return _dealAmount;
    }

    @Override
    public String toString() {
        return _lineItem.getId() + ": " + _amountBrokered + "/" + _dealAmount;
    }
}
