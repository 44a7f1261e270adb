package dtv.pos.order;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderPayment;
import dtv.xst.xom.impl.order.OrderUtils;

import java.math.BigDecimal;

/**
 *
 * Only valid if an order has no deposit
 */
public class OrderWithoutDepositValidationRule extends AbstractValidationRule {

    /**
     * Null until setFailedMessage is called; a failure then carries a null message key.
     */
    private String _failedMessageKey = null;

    /**
     * @param argMessageKey the message key used when the validation fails
     */
    public void setFailedMessage(String argMessageKey) {
        _failedMessageKey = argMessageKey;
    }

    /**
     * @see dtv.pos.framework.validation.AbstractValidationRule#validate()
     */
    @Override
    public IValidationResult validate() {
        IOrder selectedOrder = getScopedValue(ValueKeys.SELECTED_ORDER);
        // Passes when there is no deposit, or when its amount compares equal to zero, so 0 and
        // 0.00 both pass. Any other amount, positive or negative, fails. A deposit with a null
        // amount throws.
        IOrderPayment deposit = OrderUtils.getDeposit(selectedOrder);

        // If there's no payment, pass the validation rule
        //if we have a payment with a 0 amount, pass too
        if (deposit == null || (deposit != null && deposit.getAmount()
                .compareTo(BigDecimal.ZERO) == 0)) {
            return IValidationResult.SUCCESS;
        } else {
            return SimpleValidationResult.getFailed(_failedMessageKey);
        }
    }

}
