/*
 * Links the work item left in scope under CURRENT_WORK_ITEM, as CreateWorkOrderLineItemOp places
 * it, to the current work order account.
 */
package dtv.pos.workorder.item;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.cwo.IWorkItem;
import dtv.xst.dao.cwo.IWorkOrderAccount;

import javax.inject.Inject;

/**
 * Adds a {@code IWorkItem} to the current {@code IWorkOrderAccount}
 *
 */
public class AddWorkItemToWorkOrderOp extends Operation {

    @Inject
    private WorkOrderHelper _workOrderHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IWorkOrderAccount account = _workOrderHelper.getCurrentWorkOrderAccount();
        IWorkItem workIem = (IWorkItem) getScopedValue(ValueKeys.CURRENT_WORK_ITEM);
        // Both sides of the link are set, the account on the item and the item in the account's
        // list, so the two agree.
        workIem.setWorkOrderAccount(account);
        account.addWorkItem(workIem);
        return HELPER.completeResponse();
    }
}
