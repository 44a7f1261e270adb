/*
 * When there is more than one current order and the current UI context is not ORDER, lists those
 * orders and makes the chosen one the current order through setCurrentOrder with false as its
 * second argument.
 */
package dtv.pos.order;

import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.ui.context.Context;
import dtv.xst.dao.xom.IOrder;

import javax.inject.Inject;

public class PromptMultipleOrdersListOp extends AbstractListPromptOp {

    @Inject
    private OrderMgr _orderMgr;

    @Override
    public String getDefaultPromptKey() {
        return "MULTIPLE_ORDERS_LIST_PROMPT";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The chosen list entry is cast to IOrder, since the list is built from getCurrentOrders.
        IOrder selectedOrder = (IOrder) argEvent.getData();
        _orderMgr.setCurrentOrder(selectedOrder, false);
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        Context context = ((IModeController) _modeProvider.get()).getContextManager().getCurrentContext();
        // The context name is compared ignoring case. The null check comes before size(), and a
        // single order makes the op not applicable.
        return !context.getName().equalsIgnoreCase("ORDER") && _orderMgr.getCurrentOrders() != null
                && _orderMgr.getCurrentOrders().size() > 1;
    }

    @Override
    protected String getEmptyListPromptKey() {
        return null;
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        return _orderMgr.getCurrentOrders().toArray();
    }
}
