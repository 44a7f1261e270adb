/*
 * Posts CUSTACCOUNT_COMMENT_ADDED on the customer account comment event descriptor, so listeners
 * on that descriptor can redraw the comment list. It reads and writes no scoped state.
 */
package dtv.pos.customer.account.op;

import dtv.event.Eventor;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.customer.account.common.CustomerItemAccountEditModel;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Refreshes the customer account comments list UI
 * 
 */
public class RefreshCustAccountCommentOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // A new eventor is built on each execution and used only to post this one event.
        Eventor eventor = new DefaultEventor(CustomerItemAccountEditModel.CUSTACCOUNT_COMMENT_EVENT_DESCRIPTOR);
        eventor.post(CustomerItemAccountEditModel.CUSTACCOUNT_COMMENT_ADDED);
        return HELPER.completeResponse();
    }

}
