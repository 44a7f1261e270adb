package dtv.pos.shippingfee.rules;

import dtv.pos.shippingfee.ShippingFeeCalcRequest;

/**
 * Rule that always evaluates to true
 *
 */
public class TrueRule extends AbstractShipRule{

	/**
	 * Constructor
	 */
	public TrueRule(){
		super();
	}

	@Override
	public boolean evaluate(ShippingFeeCalcRequest argRequest){
		// The request is never read, so any request gives true.
		return true;
	}

}
