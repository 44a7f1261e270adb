/*
 * Validates the deposit entered for the current order by reading the entered item price from scope
 * and handing it, with the order manager's current order, to the deposit validator, whose result
 * is returned unchanged.
 */
package dtv.pos.order;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.xom.IOrder;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Validates to make sure the deposit that the associate entered is valid.
 */
public class ValidateDepositRule extends AbstractValidationRule {
    @Inject
    private OrderMgr _orderMgr;
    @Inject
    private DepositValidator _depositValidator;

    /* (non-Javadoc)
     * @see dtv.pos.iframework.validation.IValidationRule#validate()
     */
    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        BigDecimal enteredAmount = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
        IOrder order = _orderMgr.getCurrentOrder();

        // An absent amount fails with a required-amount message, so the validator is only ever
        // called with a non-null amount.
        if (enteredAmount == null) {
            result = SimpleValidationResult.getFailed("_orderDepositAmountRequired");
        } else {
            result = _depositValidator.validateAmount(order, enteredAmount);
        }

        return result;
    }
}
