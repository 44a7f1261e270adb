/*
 * Validation that passes when an order line detail is in scope, or when the scoped order fee is a
 * shipping fee and shipping fees have been allowed through setShippingFeeAllowed. Anything else,
 * including having nothing selected, fails with _orderValidLineNotSelected.
 */
package dtv.pos.order;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.xom.IOrderFee;
import dtv.xst.xom.impl.order.FeeType;

/**
 * Rule for determining if the current order line is selected.
 */
public class SelectableOrderLineRule extends AbstractValidationRule {

    /**
     * Defaults to false, so a selected shipping fee fails unless the rule is configured to allow
     * it.
     */
    private boolean _shippingFeeAllowed = false;

    public void setShippingFeeAllowed(boolean argShippingFeeAllowed) {
        _shippingFeeAllowed = argShippingFeeAllowed;
    }

    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;

        // A line detail takes precedence and passes even when a fee is also in scope.
        if (getScopedValue(ValueKeys.CURRENT_ORDER_LINE_DETAIL) != null) {
            result = IValidationResult.SUCCESS;
        } else if (getScopedValue(ValueKeys.CURRENT_ORDER_FEE) != null) {
            IOrderFee fee = (IOrderFee)getScopedValue(ValueKeys.CURRENT_ORDER_FEE);
            // E.g. a shipping fee fails while the flag is false, and any fee that is not a
            // shipping fee fails whatever the flag says.
            if (FeeType.SHIPPING.matches(fee.getTypeCode()) && _shippingFeeAllowed) {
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
