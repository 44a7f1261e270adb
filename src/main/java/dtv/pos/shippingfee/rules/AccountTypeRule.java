package dtv.pos.shippingfee.rules;

import dtv.pos.shippingfee.ShippingFeeCalcRequest;
import dtv.pos.shippingfee.config.ShipAccountType;

/**
 * Rule which evaluates wether a ship to set uses a particular ship account type
 *
 */
public class AccountTypeRule extends AbstractShipRule{

	/**
	 * Constructor.
	 */
	public AccountTypeRule(){
		super();
	}

	@Override
	public boolean evaluate(ShippingFeeCalcRequest argRequest){
		ShipAccountType requestType = argRequest.getShippingAcctType();
		// The first parameter names the account type to match; it is null when no parameters were
		// set.
		String ruleType = this.getParameter(0);
		// The request must carry a shipping account type; the match itself is decided by
		// ShipAccountType.
		return requestType.matches(ruleType);
	}
}
