/*
 * Run condition that passes only when the order manager has a current order and the current UI
 * context is named ORDER.
 */
package dtv.pos.order;

import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.iframework.IModeController;
import dtv.ui.context.Context;

import javax.inject.Inject;
import javax.inject.Provider;

public class EditOrderContextCondition extends AbstractRunCondition {

    @Inject
    private OrderMgr _orderMgr;

    @Inject
    private Provider<IModeController> _modeProvider;

    protected boolean isInOrderContext() {

        boolean inOrderContext = false;

        Context context = _modeProvider.get().getContextManager().getCurrentContext();

        // Exact, case-sensitive comparison of the context name.
        if (context.getName().equals("ORDER")) {
            inOrderContext = true;
        }

        return inOrderContext;
    }

    protected boolean shouldRunImpl() {
        // The current order is tested first, so the context lookup is skipped when there is no
        // order.
        if (_orderMgr.getCurrentOrder() != null && isInOrderContext()) {
            return true;
        }

        return false;
    }
}
