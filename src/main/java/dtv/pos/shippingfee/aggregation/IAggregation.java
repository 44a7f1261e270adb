package dtv.pos.shippingfee.aggregation;

import java.math.BigDecimal;

/**
 * Combines the shipping fees of several lines into the fee of the shipment.
 */
public interface IAggregation {

    /**
     * @param argValue a line's fee (null is ignored)
     */
    void addValue(BigDecimal argValue);

    /** @return the combined fee, null when no value was added */
    BigDecimal getAggregateValue();

    /**
     * @return true when the combined fee is shared out among the lines in proportion to their own
     *         fees; false when each line keeps its own fee
     */
    boolean isProratedAggregation();
}
