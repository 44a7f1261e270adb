/*
 * Collects non-null fee amounts through addValue and leaves the combining rule and the proration
 * flag to subclasses, which can build on the shared sumValues helper.
 */
package dtv.pos.shippingfee.aggregation;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Abstract implementation of ShippingFee Aggregation
 *
 */
public abstract class AbstractFeeAggregation implements IAggregation{
	/** List of Values */
	protected List<BigDecimal> values_;

	/**
	 * Constructor
	 */
	public AbstractFeeAggregation(){
		values_ = new ArrayList<>();
	}


	@Override
	public void addValue(BigDecimal argValue){
		if (argValue != null) {
			values_.add(argValue);
		}
	}

	@Override
	public abstract BigDecimal getAggregateValue();

	/**
	 * Returns the values.
	 *
	 * @return List&lt;BigDecimal&gt;.
	 */
	public List<BigDecimal> getValues() {
		return values_;
	}

	@Override
	public abstract boolean isProratedAggregation();

	/**
	 * Sums the values.
	 *
	 * @return BigDecimal.
	 */
	protected BigDecimal sumValues(){
		BigDecimal sum = null;
		// An empty list gives null, not zero, so callers can tell "no fees" from a zero total; for
		// 2.50 and 1.25 the sum is 3.75.
		if (getValues().size() > 0) {
			sum = BigDecimal.ZERO;
			for (BigDecimal value : values_) {
				sum = sum.add(value);
			}
		}
		return sum;
	}
}
