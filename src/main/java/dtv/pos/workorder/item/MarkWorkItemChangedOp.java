/*
 * Flags the current work order account model as having a changed work item, looking the model up
 * through the helper with the injected account manager.
 */
package dtv.pos.workorder.item;

import dtv.pos.customer.account.AccountManager;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.workorder.common.IWorkOrderAccountModel;
import dtv.pos.workorder.common.WorkOrderHelper;

import javax.inject.Inject;

/**
 * Op used to mark a workItem in the work order model as changed
 *
 */
public class MarkWorkItemChangedOp extends Operation {

    @Inject
    private WorkOrderHelper _workOrderHelper;
    @Inject
    private  AccountManager _amProvider;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IWorkOrderAccountModel model = _workOrderHelper.getCurrentWorkOrderAccountModel(_amProvider);
        // When no model is found, nothing is flagged and the op still completes.
        if (model != null) {
            model.setWorkItemChanged(true);
        }
        return HELPER.completeResponse();
    }
}
