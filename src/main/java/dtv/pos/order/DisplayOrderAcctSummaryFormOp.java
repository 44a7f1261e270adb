/*
 * Shows the order summary register form by wrapping the order manager's current order in an
 * OrderDetailEditModel and returning a complete response that displays the form.
 */
package dtv.pos.order;

import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.order.maint.OrderDetailEditModel;

import javax.inject.Inject;

public class DisplayOrderAcctSummaryFormOp extends Operation{

    private static final String ORDER_SUMMARY_REGISTER_FORM = "ORDER_SUMMARY_REGISTER";

    @Inject
    private OrderMgr _orderMgr;

    public IOpResponse handleOpExec(IXstEvent argEvent) {
        OrderDetailEditModel model = new OrderDetailEditModel(_orderMgr.getCurrentOrder());
        return HELPER.getCompleteShowFormResponse(ORDER_SUMMARY_REGISTER_FORM, model);
    }
}
