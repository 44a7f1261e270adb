/*
 * Copies the shipping method and tracking number from the last shipment of the current inventory
 * document onto every detail being processed. For delivery orders with per-transaction shipping
 * fees, it also updates the order's fulfilled flag. It then hands control to the inherited
 * handler, and getNewStatus supplies the target line status.
 */
package dtv.pos.order.maint;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.order.OrderMgr;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IShipment;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.xom.impl.order.OrderLineStatus;
import dtv.xst.xom.impl.order.OrderType;

import java.util.List;

import javax.inject.Inject;

public class UpdateOrderShippingOp extends UpdateOrderStatusOp {

    @Inject
    private InventoryHelper _invHelper;
    @Inject
    private OrderMgr _orderMgr;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    protected OrderLineStatus getNewStatus() {
        IOrder order = (IOrder) getScopedValue(ValueKeys.SELECTED_ORDER);
        OrderType orderType = OrderType.forName(order.getOrderType());
        // Delivery orders become FULFILLED, and every other order type becomes IN_TRANSIT.
        return orderType.isForDelivery() ? OrderLineStatus.FULFILLED : OrderLineStatus.IN_TRANSIT;
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IInventoryDocument pickDocument = (IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC);

        // All processed details take their values from this one shipment, so each gets the same
        // method and tracking number.
        IShipment shipment = _invHelper.lastShipment(pickDocument);
        List<IOrderLineDetail> orderLines = (List<IOrderLineDetail>) getScopedValue(ValueKeys.ORDER_LINE_DETAILS_TO_PROCESS);
        orderLines.forEach(li -> {
            li.setActualShipMethod(shipment.getShippingMethod());
            li.setTrackingNumber(shipment.getTrackingNumber());
        });
        IOrder order = (IOrder) getScopedValue(ValueKeys.SELECTED_ORDER);
        OrderType orderType = OrderType.forName(order.getOrderType());
        // Only delivery orders whose shipping fee calculation type is PER_TRANSACTION pass. Under
        // any other calculation type the flag is left alone here.
        if (orderType.isForDelivery() && "PER_TRANSACTION".equals(
                ConfigurationMgr.getOrderShippingFeeCalcType())) {
            // The value passed is whether the order already has an item fulfilled from another
            // store.
            _orderMgr.setAnyOrderLineFulfilled(order.hasFulfilledItemFromOtherStore(), order);
        }

        // The shipping fields above are set before the inherited handler runs, so the status
        // update works on lines that already carry them.
        return super.handleOpExec(argEvent);
    }

}
