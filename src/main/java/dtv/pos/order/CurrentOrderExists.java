package dtv.pos.order;

import dtv.pos.framework.op.AbstractRunCondition;

import javax.inject.Inject;

/**
 * Evaluates to true if a current order exists.
 */
public class CurrentOrderExists extends AbstractRunCondition {
    @Inject private OrderMgr _orderMgr;

    /**
     * True whenever the order manager holds a current order, whatever its type or state.
     */
    @Override
    protected boolean shouldRunImpl() {
        return _orderMgr.getCurrentOrder() != null;
    }
}
