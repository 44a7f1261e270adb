package dtv.pos.shippingfee.rules;

import dtv.pos.shippingfee.ShippingFeeCalcRequest;
import dtv.pos.shippingfee.config.ShipAccountType;

import org.apache.commons.lang3.StringUtils;

/**
 * Abstract implementation of a shipping fee rule designed to check some component
 * part of the to address in a shipping fee calculation request.
 *
 */
public abstract class ShipToAddressCheckShipRule extends AbstractShipRule{

	@Override
	public boolean evaluate(ShippingFeeCalcRequest argRequest){
		boolean result = false;
		// A blank address component fails the rule without any comparison.
		if (!StringUtils.isBlank(getShipToAddressComponent(argRequest))) {
			// The comparison is exact and case-sensitive against the first rule parameter.
			result = (getShipToAddressComponent(argRequest)).equals
				(getParameter(0));
		}
		// An address match counts only for send-sale requests; a null account type fails.
		return result && argRequest.getShippingAcctType() != null
			&& argRequest.getShippingAcctType().equals(ShipAccountType.SEND_SALE);
	}

	/**
	 * Returns the ship-to address component part of the request.
	 *
	 * @param argRequest - ShippingFeeCalcRequest
	 * @return String - component
	 */
	public abstract String getShipToAddressComponent(ShippingFeeCalcRequest argRequest);

}
