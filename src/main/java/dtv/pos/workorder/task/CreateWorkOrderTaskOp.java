/*
 * Takes the cashier's selected tasks from scope and turns the first one into a work order sale
 * line. It puts the line's price status, the TASK detail type and the task price in scope, then
 * starts the ADD_WORK_ORDER_ITEM chain and waits for it. The handled task is then removed from the
 * list, so each run handles at most one task, and a run on an empty list just completes.
 */
package dtv.pos.workorder.task;

import dtv.hardware.types.HardwareType;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.ItemLocator;
import dtv.xst.dao.cwo.IWorkOrderLineItem;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.SaleItemType;

import java.util.Iterator;
import java.util.List;

/**
 * Creates and adds a work order task line item, based on a {@link WorkOrderTaskPrice work order task price} selected
 * from a {@link PromptAvailableTasksOp list of available tasks}.
 */
public class CreateWorkOrderTaskOp extends Operation {

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpResponse response = null;
        @SuppressWarnings("unchecked")
        List<WorkOrderTaskPrice> taskList = (List<WorkOrderTaskPrice>) getScopedValue(ValueKeys.SELECTED_WORK_ORDER_TASKS);
        Iterator<WorkOrderTaskPrice> tasks = taskList.iterator();
        WorkOrderTaskPrice wotp = null;
        if (tasks.hasNext()) {
            wotp = tasks.next();
            IItem item = ItemLocator.getLocator().lookupItem(wotp.getItemId());
            IWorkOrderLineItem woli = (IWorkOrderLineItem) ItemLocator.getLocator().getSaleLineItem(item, SaleItemType.WORK_ORDER, false, true,
                    HardwareType.forUse("KEYBOARD", "KEYBOARD"));
            woli.setPriceStatus(wotp.getPriceType());
            setScopedValue(ValueKeys.CURRENT_SALE_LINE, woli);
            setScopedValue(ValueKeys.CURRENT_ACCOUNT_DETAIL_TYPE, CustomerItemAccountDetailType.TASK);
            // Stores the task price as the entered price so the add-item chain can pick it up.
            setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, wotp.getTaskPartPrice());
            response = HELPER.getWaitStackChainResponse(OpChainKey.valueOf("ADD_WORK_ORDER_ITEM"));
        }
        // Removes the task just handled; when the list was empty, wotp is still null and nothing
        // is removed.
        taskList.remove(wotp);
        if (response == null) {
            return HELPER.completeResponse();
        } else {
            return response;
        }
    }
}
