/*
 * Averages the collected fees to six decimal places with the local currency rounding mode, or
 * returns null when empty; 1.00 and 2.00 give 1.500000.
 */
package dtv.pos.shippingfee.aggregation;

import dtv.pos.common.ConfigurationMgr;

import java.math.BigDecimal;

/**
 * Aggregation implementation which return the average of the values.
 *
 */
public class AverageFeeAggregation extends AbstractFeeAggregation{
	@Override
	public BigDecimal getAggregateValue(){
		BigDecimal ave = null;
		if (values_.size() > 0) {
			ave = sumValues().divide(BigDecimal.valueOf(values_.size()),
				6,
				ConfigurationMgr.getLocalCurrencyRoundingMode());
		}
		return ave;
	}

	@Override
	public boolean isProratedAggregation(){
		return true;
	}
}
