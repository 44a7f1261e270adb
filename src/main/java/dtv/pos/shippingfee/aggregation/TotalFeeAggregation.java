/*
 * Reports the plain sum of collected fees, or null when empty, and marks itself as not prorated.
 */
package dtv.pos.shippingfee.aggregation;

import java.math.BigDecimal;

/**
 * Aggregation implementation which sums the values.
 *
 */
public class TotalFeeAggregation extends AbstractFeeAggregation{
	@Override
	public BigDecimal getAggregateValue(){
		return sumValues();
	}

	@Override
	public boolean isProratedAggregation(){
		return false;
	}

}
