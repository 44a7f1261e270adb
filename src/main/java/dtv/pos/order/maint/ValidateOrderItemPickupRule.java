/*
 * Allows item pickup when there is no current order, or when the current order's status code
 * equals the NEW code.
 */
package dtv.pos.order.maint;

import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.order.OrderMgr;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.xom.impl.order.OrderStatus;

import javax.inject.Inject;

public class ValidateOrderItemPickupRule extends AbstractValidationRule {
    @Inject private OrderMgr _orderMgr;

    /**{@inheritDoc}
     */
    @Override
    public IValidationResult validate() {
        IOrder order = _orderMgr.getCurrentOrder();
        // A null current order skips the check and passes.
        if (order != null && !OrderStatus.NEW.getCode().equals(order.getStatusCode())) {
            // Item pickup is only allowed for new orders.
            return SimpleValidationResult.getFailed("_pickUpItemDisabled");
        }

        return IValidationResult.SUCCESS;
    }
}
