package dtv.pos.shippingfee.rules;

import dtv.pos.shippingfee.ShippingFeeCalcRequest;

/**
 * Rule which evaluates whether a ship to address uses a specific zip code.
 *
 */
public class ShipToZipCheckRule extends ShipToAddressCheckShipRule{

	/**
	 * Constructor.
	 */
	public ShipToZipCheckRule(){
		super();
	}

	@Override
	public String getShipToAddressComponent(ShippingFeeCalcRequest argRequest){
		// The request must carry a to-address; its postal code is compared exactly as returned.
		return argRequest.getToAddress().getPostalCode();
	}
}
