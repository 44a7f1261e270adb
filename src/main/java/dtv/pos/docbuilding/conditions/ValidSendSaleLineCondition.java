/*
 * Accepts send-sale account details whose retail line is a non-void, non-shipping-fee sale/return
 * line in an open state. Any other source, and any exception, is logged as a warning and reported
 * as not met.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.shippingfee.ShippingFeeApplicabilityHelper;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Condition for Send Sale Line
 */
public class ValidSendSaleLineCondition extends AbstractInvertableCondition {
	private static final Logger logger_ = LogManager.getLogger(ValidSendSaleLineCondition.class);

	@Override
	protected boolean conditionMetImpl(Object argSource) {

		try {
			ICustomerItemAccountDetail detail = (ICustomerItemAccountDetail) argSource;

			if (!CustomerAccountType.SEND_SALE.matches(detail.getCustAccountCode())
					|| !(detail.getRetailLineItem() instanceof ISaleReturnLineItem)) {
				return false;
			}

			// Must be a non-void, non-shipping-fee line in an open state
			ISaleReturnLineItem line = (ISaleReturnLineItem) detail.getRetailLineItem();
			// The sibling conditions list the accepted state names. This one instead asks the
			// state type itself through isOpen.
			if (line.getVoid() || ShippingFeeApplicabilityHelper.isShippingFee(line)
					|| !CustomerItemAccountDetailStateType.valueOf(detail.getStateCode()).isOpen()) {
				return false;
			}

			return true;
		} catch (Exception ex) {
			logger_.warn("unexpected source [" + argSource + "]", ex);
		}
		return false;
	}
}
