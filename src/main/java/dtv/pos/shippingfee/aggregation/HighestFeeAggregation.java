package dtv.pos.shippingfee.aggregation;

import java.math.BigDecimal;
import java.util.Collections;

/**
 * Aggregation implementation which returns the highest of the values.
 *
 */
public class HighestFeeAggregation extends AbstractFeeAggregation{
	@Override
	public BigDecimal getAggregateValue(){
		// Collections.max throws on an empty list, so this returns null first, as the other
		// aggregations do.
		if (getValues().size() == 0) {
			return null;
		}

		return Collections.max(getValues());
	}

	@Override
	public boolean isProratedAggregation(){
		return true;
	}
}
