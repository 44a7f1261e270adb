/*
 * Walks the order line details stored under ORDER_LINE_DETAILS_TO_PROCESS and publishes each one
 * in scope as the current order line detail before the base class handles it.
 */
package dtv.pos.order.maint;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractIteratingOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.xom.IOrderLineDetail;

import java.util.List;

/**
 * Iterates over order line detail and stores the current orderLineDetail in scope.
 *
 */
public class PartialUpdateOrderItemIteratingOp extends AbstractIteratingOp<IOrderLineDetail> {

    @Override
    protected List<IOrderLineDetail> getObjects(IXstEvent argEvent) {
        return getScopedValue(ValueKeys.ORDER_LINE_DETAILS_TO_PROCESS);
    }

    @Override
    protected IOpResponse handleObject(IXstEvent argEvent, IOrderLineDetail argOrderLine) {
        // The value is set before delegating, so the base handling, and anything it runs, reads
        // this line rather than the one from the previous pass.
        setScopedValue(ValueKeys.CURRENT_ORDER_LINE_DETAIL, argOrderLine);
        return super.handleObject(argEvent, argOrderLine);
    }
}
