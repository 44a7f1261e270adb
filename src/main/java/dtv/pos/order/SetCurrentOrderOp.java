/*
 * Lets the user pick a transaction line and makes the order that line belongs to the current order
 * in OrderMgr, then hands off to the GetSelectedItemOp handling. A voided line, or one with no
 * order modifier, returns the _orderNotAnOrderItem error instead.
 */
package dtv.pos.order;

import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.GetSelectedItemOp;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderModifier;

import javax.inject.Inject;

public class SetCurrentOrderOp extends GetSelectedItemOp {

    @Inject
    private OrderMgr _orderMgr;

    @Override
    public String getDefaultPromptKey() {
        return "ORDER_SELECT_ORDERLINE";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        Object selectedLine = argEvent.getData();
        if (selectedLine instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem saleLine = (ISaleReturnLineItem)selectedLine;
            IOrderModifier orderMod = saleLine.getOrderModifier();
            if (saleLine.getVoid() || orderMod == null) {
                return HELPER.getErrorResponse(_formattables.getTranslatable("_orderNotAnOrderItem"));
            }
            // The modifier's order id is matched against the current orders ignoring case; a
            // matching current order must exist, because get() on an empty result throws
            // NoSuchElementException.
            IOrder currentOrder = _orderMgr.getCurrentOrders().stream()
                    .filter(order -> orderMod.getOrderId().equalsIgnoreCase(order.getOrderId()))
                    .findFirst().get();
            _orderMgr.setCurrentOrder(currentOrder, false);
        }
        // A selection that is not a sale line skips the order lookup and goes straight to the base
        // handling.
        return super.handlePromptEvent(argEvent);
    }
}
