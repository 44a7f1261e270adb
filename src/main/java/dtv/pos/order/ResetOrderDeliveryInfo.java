/*
 * Clears the order manager's delivery info, and applies only when a current order exists whose
 * order type, looked up by name, is a delivery type.
 */
package dtv.pos.order;

import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.xom.impl.order.OrderType;

import javax.inject.Inject;

public class ResetOrderDeliveryInfo extends Operation {

    @Inject
    private OrderMgr _orderMgr;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The null check skips the setter when no delivery info is stored, so the call changes
        // nothing in that case.
        if (_orderMgr.getDeliveryInfo() != null) {
            _orderMgr.setDeliveryInfo(null);
        }
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        boolean applicable = false;
        IOrder currentOrder = _orderMgr.getCurrentOrder();
        if (currentOrder != null && OrderType.forName(currentOrder.getOrderType()).isForDelivery()) {
            applicable = true;
        }
        return applicable;
    }
}
