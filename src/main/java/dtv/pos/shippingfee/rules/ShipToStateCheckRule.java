package dtv.pos.shippingfee.rules;

import dtv.pos.shippingfee.ShippingFeeCalcRequest;

/**
 * Rule which evaluates whether a ship to address uses a specific state.
 *
 */
public class ShipToStateCheckRule extends ShipToAddressCheckShipRule{

	/**
	 * Constructor.
	 */
	public ShipToStateCheckRule(){
		super();
	}

	@Override
	public String getShipToAddressComponent(ShippingFeeCalcRequest argRequest){
		// The request must carry a to-address; its state is compared exactly as returned.
		return argRequest.getToAddress().getState();
	}

}
