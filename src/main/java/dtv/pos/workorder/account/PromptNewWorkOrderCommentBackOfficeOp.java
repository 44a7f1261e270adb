package dtv.pos.workorder.account;

import dtv.pos.common.TransactionHelper;
import dtv.pos.customer.account.op.PromptCustAccountCommentOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.workorder.common.WorkOrderHelper;

import javax.inject.Inject;

/**
 * Prompt for general entry of a work order comment in back office mode.
 *
 */
public class PromptNewWorkOrderCommentBackOfficeOp extends PromptCustAccountCommentOp {

    @Inject
    private WorkOrderHelper _workOrderHelper;

    /**
     * Set the comment on the work order
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IOpResponse resp = super.handlePromptResponse(argEvent);
        // The inherited comment handling runs first, then the current work order account is added
        // as a persistable; the inherited response is returned unchanged.
        TransactionHelper.addPersistable(_workOrderHelper.getCurrentWorkOrderAccount());
        return resp;
    }
}
