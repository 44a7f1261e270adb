/*
 * Runs the iterating op once for each order in the manager's current list, which the manager sorts
 * by order id, and makes each order current before the base handling runs.
 */
package dtv.pos.order;

import dtv.pos.framework.op.AbstractIteratingOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.xom.IOrder;

import java.util.List;

import javax.inject.Inject;

/**
 * OrderIteratingOp iterates through and pivots on multiple orders.
 */
public class OrderIteratingOp extends AbstractIteratingOp<IOrder> {

    @Inject
    private OrderMgr _orderMgr;

    @Override
    protected List<IOrder> getObjects(IXstEvent argEvent) {
        return _orderMgr.getCurrentOrders();
    }

    @Override
    protected IOpResponse handleObject(IXstEvent argEvent, IOrder argObj) {
        // Passing false skips the add-to-list step, so the list being iterated is not touched.
        _orderMgr.setCurrentOrder(argObj, false);
        return super.handleObject(argEvent, argObj);
    }
}
