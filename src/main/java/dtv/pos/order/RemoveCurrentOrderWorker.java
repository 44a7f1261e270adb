package dtv.pos.order;

import dtv.pos.framework.worker.AbstractWorker;
import dtv.xst.dao.xom.IOrder;

import javax.inject.Inject;

/**
 * Worker that removes the current order if there are no unvoided lines.
 */
public class RemoveCurrentOrderWorker extends AbstractWorker {

    @Inject
    private OrderMgr _orderMgr;

    @Inject
    private OrderHelper _orderHelper;

    @Override
    protected void performWorkImpl() throws Exception {
        IOrder order = _orderMgr.getCurrentOrder();
        // The current order is removed only when it has no unvoided lines.
        if (_orderHelper.getNonVoidedLines(order).isEmpty()) {
            _orderMgr.removeCurrentOrder(order);
        }
    }

}
