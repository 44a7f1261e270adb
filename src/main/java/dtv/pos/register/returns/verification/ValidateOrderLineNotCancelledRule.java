/*
 * Refuses the return of an original sale line tied to an order when the order, or the order line
 * detail the line points to, has been cancelled. The order is loaded by organization id and order
 * id from the line's order modifier. Lines without a modifier, and orders that can't be found,
 * pass.
 */
package dtv.pos.register.returns.verification;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLine;
import dtv.xst.dao.xom.IOrderModifier;
import dtv.xst.dao.xom.OrderId;
import dtv.xst.xom.impl.order.OrderLineStatus;
import dtv.xst.xom.impl.order.OrderStatus;

public class ValidateOrderLineNotCancelledRule extends AbstractValidationRule {

    private static final IValidationResult SUCCESS = IValidationResult.SUCCESS;

    @Override
    public IValidationResult validate() {

        ISaleReturnLineItem lineItem = getScopedValue(ValueKeys.ORIGINAL_SALE_LINE);

        if (lineItem != null && lineItem.getOrderModifier() != null) {

            IOrderModifier orderMod = lineItem.getOrderModifier();

            OrderId orderId = new OrderId();
            orderId.setOrganizationId(orderMod.getOrganizationId());
            orderId.setOrderId(orderMod.getOrderId());

            // The no-throw lookup yields null for a missing order, which is treated as success.
            IOrder order = (IOrder) DataFactory.getObjectByIdNoThrow(orderId);

            if (order == null) {
                return SUCCESS;
            }

            // The order's status is compared with the CANCELLED code of OrderLineStatus.
            if (OrderLineStatus.CANCELLED.getCode().equalsIgnoreCase(order.getStatusCode())) {
                return SimpleValidationResult.getFailed("_orderValidationOrderCancelled");
            }

            for (IOrderLine line : order.getOrderLines()) {

                // An order line matches on sequence and on the item id of the modifier's parent
                // line. Only the first match is examined, and the loop then breaks.
                if (orderMod.getSequence() == line.getSequence() &&
                        orderMod.getParentLine().getItemId().equalsIgnoreCase(line.getItemId())) {

                    // The item counts as cancelled only if a detail with the modifier's detail
                    // line number has the CANCELLED status code.
                    boolean isItemCancelled = line.getOrderLineDetails().stream()
                            .anyMatch(dtl -> orderMod.getDetailLineNumber() == dtl.getDetailLineNumber()
                                    && OrderStatus.CANCELLED.getCode().equalsIgnoreCase(dtl.getStatusCode()));

                    if (isItemCancelled) {
                        return SimpleValidationResult.getFailed("_orderValidationOrderLineItemCancelled");
                    }
                    break;
                }
            }
        }

        return SUCCESS;
    }

}
