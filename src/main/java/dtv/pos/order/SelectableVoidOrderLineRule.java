/*
 * Validation that the current order selection can be voided. A line detail or price modifier in
 * scope passes, an order fee passes unless it is a shipping fee, and having nothing selected fails
 * with _orderValidLineNotSelected.
 */
package dtv.pos.order;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.xom.IOrderFee;
import dtv.xst.xom.impl.order.FeeType;

/**
 * Rule for determining if an order line is eligible for void.
 */
public class SelectableVoidOrderLineRule extends AbstractValidationRule {

    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;

        // Checks run in this order, so a line detail or price modifier passes even if a shipping
        // fee is also in scope.
        if (getScopedValue(ValueKeys.CURRENT_ORDER_LINE_DETAIL) != null) {
            result = IValidationResult.SUCCESS;
        } else if (getScopedValue(ValueKeys.CURRENT_PRICE_MODIFIER) != null) {
            result = IValidationResult.SUCCESS;
        } else if (getScopedValue(ValueKeys.CURRENT_ORDER_FEE) != null) {
            IOrderFee fee = (IOrderFee)getScopedValue(ValueKeys.CURRENT_ORDER_FEE);
            // This is the reverse of the fee test in SelectableOrderLineRule: here a shipping fee
            // fails and every other fee type passes.
            if (!FeeType.SHIPPING.matches(fee.getTypeCode())) {
                result = IValidationResult.SUCCESS;
            } else {
                result = SimpleValidationResult.getFailed("_orderValidLineNotSelected");
            }
        } else {
            result = SimpleValidationResult.getFailed("_orderValidLineNotSelected");
        }
        return result;
    }
}
