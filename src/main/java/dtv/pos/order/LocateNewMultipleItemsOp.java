package dtv.pos.order;

import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.xom.IOrder;

/**
 * <p/>
 * Operation that handles the display(if necessary) and selection of locations
 * to select multiple items from, for a new (not currently in) order.
 */
public class LocateNewMultipleItemsOp extends LocateMultipleItemsOp {

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        IOrder order = _orderMgr.getCurrentOrder();
        // Reversing out of this lookup removes the current order when it has no non-voided lines,
        // so an empty order is not left current.
        if(_orderHelper.getNonVoidedLines(order).isEmpty()) {
            _orderMgr.removeCurrentOrder(order);
        }
        return super.handleOpReverse(argEvent);
    }
}
