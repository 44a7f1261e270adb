package dtv.pos.shippingfee.aggregation;

import dtv.pos.shippingfee.config.ConfigHelper;

/**
 * Helper for Aggregations.
 *
 */
public class AggregationHelper {

	/**
	 * Returns the instance defined by the argument.
	 *
	 * @param argAggId - aggregation id
	 * @return IAggregation.
	 */
	public static IAggregation getAggregation(String argAggId) {
		// The id lookup is handed entirely to the shared ConfigHelper configuration.
		return ConfigHelper.getInstance().getAggregationInstance(argAggId);
	}
}
