package dtv.pos.order.maint;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.xom.impl.order.OrderLineStatus;
import dtv.xst.xom.impl.order.OrderType;

import java.util.List;

/**
 * Records the selected ship method on the order lines; lines of a delivery order are updated to
 * fulfilled status, lines of any other order to in-transit status.
 */
public class UpdateOrderShipStatusOp extends UpdateOrderStatusOp {

    @Override
    protected OrderLineStatus getNewStatus() {
        IOrder order = (IOrder) getScopedValue(ValueKeys.SELECTED_ORDER);
        OrderType orderType = OrderType.forName(order.getOrderType());
        // Delivery orders go straight to fulfilled; every other order type becomes in transit.
        return orderType.isForDelivery() ? OrderLineStatus.FULFILLED : OrderLineStatus.IN_TRANSIT;
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        List<IOrderLineDetail> orderLines = (List<IOrderLineDetail>) getScopedValue(ValueKeys.ORDER_LINE_DETAILS_TO_PROCESS);
        // Lines without a selected ship method keep their current actual ship method. This runs
        // before the superclass, so the method is set before the status changes.
        orderLines.stream()
                .filter(li -> li.getSelectedShipMethodObject() != null)
                .forEach(li -> li.setActualShipMethod(li.getSelectedShipMethodObject().getShipperMethodId()));

        return super.handleOpExec(argEvent);
    }
    
}
