package dtv.pos.coupon;

import dtv.pos.common.ValueKeys;
import dtv.pos.tender.CreateTenderLineItemOp;

/**
 * CreateCouponTenderOp - Op to create a tender line item with coupon number.
 */
public class CreateCouponTenderOp extends CreateTenderLineItemOp {

    /**
     * Applies only when no tender line is in scope, so an existing one is never replaced.
     */
    @Override
    public boolean isOperationApplicable() {
        if (getScopedValue(ValueKeys.CURRENT_TENDER_LINE) == null) {
            return true;
        }

        return false;
    }
}
