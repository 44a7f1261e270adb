package dtv.pos.order;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLine;
import dtv.xst.dao.xom.IOrderLineDetail;

import javax.inject.Inject;

/**
 * An ordered line voided in the sale (CURRENT_SALE_LINE) leaves its order: the order line detail that the line
 * shadows is voided as {@link VoidOrderLineOp} voids a detail chosen from the order.
 */
public class VoidOrderLineOfSaleLineOp extends VoidOrderLineOp {

    @Inject
    private OrderMgr _orderMgr;

    /** Applies only to a line that an order line detail of the sale's orders shadows. */
    @Override
    public boolean isOperationApplicable() {
        return getOrderLineDetail() != null;
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        setScopedValue(ValueKeys.CURRENT_ORDER_LINE_DETAIL, getOrderLineDetail());
        return super.handleOpExec(argEvent);
    }

    private IOrderLineDetail getOrderLineDetail() {
        ISaleReturnLineItem saleLine = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        for (IOrder order : _orderMgr.getCurrentOrders()) {
            for (IOrderLine line : order.getOrderLines()) {
                for (IOrderLineDetail detail : line.getOrderLineDetails()) {
                    if (saleLine != null && saleLine.equals(detail.getShadowedSaleItem())) {
                        return detail;
                    }
                }
            }
        }
        return null;
    }
}
