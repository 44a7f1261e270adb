/*
 * Treats an entered item id as a coupon id. It runs only when no current item is in scope, and it
 * ends quietly when no coupon matches.
 */
package dtv.pos.coupon;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;

public class LookupCouponFromItemIdOp extends LookupCouponOp {

    @Override
    public boolean isOperationApplicable() {
        Object value = getScopedValue(ValueKeys.CURRENT_ITEM);
        if (value != null) {
            return false;
        }

        return true;
    }

    @Override
    protected String getCouponIdToLookup(IXstEvent argEvent) {
        return (String) getScopedValue(ValueKeys.ENTERED_ITEM_ID);
    }

    @Override
    protected boolean getProcessMissingCoupon() {
        return false;
    }
}
