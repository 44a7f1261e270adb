package dtv.pos.shippingfee.rules;

import dtv.pos.shippingfee.ShippingFeeCalcRequest;

/**
 * Rule that always evaluates to false.
 *
 */
public class FalseRule extends AbstractShipRule{

	/**
	 * Constructor.
	 */
	public FalseRule(){
		super();
	}

	@Override
	public boolean evaluate(ShippingFeeCalcRequest argRequest){
		// The request is never read, so any request gives false.
		return false;
	}
}
