/*
 * Takes the current work order account from the helper and passes it straight back to the helper's
 * completion routine, then completes the operation.
 */
package dtv.pos.workorder.account;

import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.cwo.IWorkOrderAccount;

import javax.inject.Inject;

/**
 * CompleteWorkOrderAccountOp moves the current work order account to its complete state.
 */

public class CompleteWorkOrderAccountOp extends Operation {
    @Inject private WorkOrderHelper _workOrderHelper;

    @Override
    public IOpResponse handleOpExec(final IXstEvent argEvent) {
        // No null check is made here, so whatever the helper returns is passed unchanged to
        // completeWorkOrderAccount.
        IWorkOrderAccount woAcct = _workOrderHelper.getCurrentWorkOrderAccount();
        _workOrderHelper.completeWorkOrderAccount(woAcct);
        
        return HELPER.completeResponse();
    }
}
