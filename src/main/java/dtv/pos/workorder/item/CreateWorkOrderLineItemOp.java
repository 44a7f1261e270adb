/*
 * Builds a work item for the current work order account and leaves it in scope under
 * CURRENT_WORK_ITEM, where AddWorkItemToWorkOrderOp picks it up and attaches it to the account.
 */
package dtv.pos.workorder.item;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.cwo.IWorkItem;
import dtv.xst.dao.cwo.IWorkOrderAccount;
import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Creates a {@link IWorkItem} and set it in the Transaction variables for subsequent Ops
 * to use.
 */
public class CreateWorkOrderLineItemOp extends Operation {

    @Inject
    private WorkOrderHelper _workOrderHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IWorkOrderAccount account = _workOrderHelper.getCurrentWorkOrderAccount();
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        BigDecimal newPrice = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
        String newDescription = (String) getScopedValue(ValueKeys.ENTERED_ITEM_DESCRIPTION);
        IWorkItem workItem = null;

        // With no scoped item, a work item for the configured default item-not-on-file ID is made
        // and the entered price and description are ignored; otherwise the item is passed with the
        // entered price and description as they are found in scope.
        if (item == null) {
            workItem = _workOrderHelper.createDefaultItemNotOnFileWorkItem(account,
                    _sysConfig.getItemNotOnFileDefaultId());
        } else {
            workItem = _workOrderHelper.createWorkItem(item, newPrice, newDescription, account);
        }
        setScopedValue(ValueKeys.CURRENT_WORK_ITEM, workItem);
        return HELPER.completeResponse();
    }
}
