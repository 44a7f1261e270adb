package dtv.pos.shippingfee.aggregation;

import java.math.BigDecimal;
import java.util.Collections;

/**
 * Aggregation implementation which returns the lowest of the values.
 *
 */
public class LowestFeeAggregation extends AbstractFeeAggregation{
	@Override
	public BigDecimal getAggregateValue(){
		// Collections.min throws on an empty list, so this returns null first, as the other
		// aggregations do.
		if (getValues().size() == 0) {
			return null;
		}
		return Collections.min(getValues());
	}

	@Override
	public boolean isProratedAggregation(){
		return true;
	}
}
