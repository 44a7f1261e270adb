package dtv.pos.shippingfee.rules;

import dtv.pos.shippingfee.ShippingFeeCalcRequest;
import dtv.pos.shippingfee.config.ShipAccountType;

/**
 * Rule which evaluates the shipping account type of special order or not.
 */
public class SpecialOrderRule extends AbstractShipRule{

	/**
	 * Constructor.
	 */
	public SpecialOrderRule(){
		super();
	}

	@Override
	public boolean evaluate(ShippingFeeCalcRequest argRequest){
		// A null account type gives false, and the rule parameters are never consulted.
		return argRequest.getShippingAcctType() != null
				&& argRequest.getShippingAcctType().equals(ShipAccountType.SPECIAL_ORDER);
	}

}
