package dtv.pos.shippingfee.rules;

import dtv.pos.shippingfee.ShippingFeeCalcRequest;

/**
 * Abstract implementation of a Shipping Fee Rule.
 *
 */
public abstract class AbstractShipRule implements IShipRule{
	/** Parameter Array */
	private String[] parameters_;

	/**
	 * Constructor.
	 */
	public AbstractShipRule(){
		// Starting with an empty array lets getParameter return null before any parameters are
		// set.
		parameters_ = new String[0];
	}

	@Override
	public abstract boolean evaluate(ShippingFeeCalcRequest argRequest);

	/**
	 * Returns the rule parameter at the requested index location.
	 *
	 * @param argIndex int
	 * @return String
	 */
	@Override
	public String getParameter(int argIndex){
		String result = null;
		// An out-of-range index, including a negative one, yields null rather than an exception.
		if (argIndex >= 0 && argIndex < parameters_.length) {
			result = parameters_[argIndex];
		}
		return result;
	}

	/**
	 * Returns the parameters.
	 *
	 * @return String[] - array of parameters
	 */
	@Override
	public String[] getParameters(){
		return parameters_;
	}

	@Override
	public void setParameters(String... argParams){
		parameters_ = argParams;
	}
}
