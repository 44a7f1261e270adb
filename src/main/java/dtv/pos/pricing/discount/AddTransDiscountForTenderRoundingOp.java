/*
 * Adds a transaction discount line item for tender rounding, applicable only when the rounding
 * helper applies tender rounding as a discount and a current discount is in scope.
 */
package dtv.pos.pricing.discount;

import dtv.pos.common.ValueKeys;
import dtv.pos.tender.rounding.IRoundingHelper;

import javax.inject.Inject;

/**
 * Add a Transaction Discount line item for Tender Rounding.
 */
public class AddTransDiscountForTenderRoundingOp extends
		AddDiscountLineItemToTransactionOp {
	@Inject private IRoundingHelper _roundingHelper;

    @Override
    public boolean isOperationApplicable() {
		return _roundingHelper.applyTenderRoundingAsDiscount()
				&& getScopedValue(ValueKeys.CURRENT_DISCOUNT) != null;
	}
}
