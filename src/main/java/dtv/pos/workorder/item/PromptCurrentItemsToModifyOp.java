/*
 * Lists the items already on the current work order account, as WorkOrderHelper supplies them, and
 * saves the one the user picks under CURRENT_WORK_ITEM. Later prompts, such as
 * PromptWorkItemDescriptionOp, read and change that scoped item.
 */
package dtv.pos.workorder.item;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.cwo.IWorkItem;

import javax.inject.Inject;

/**
 * The PromptCurrentItemsToModifyOp Class is an operation provides the multiple item selection prompt
 */
public class PromptCurrentItemsToModifyOp extends AbstractListPromptOp {
    @Inject private WorkOrderHelper _workOrderHelper;

    @Override
    public String getDefaultPromptKey() {
         return "CURRENT_WORK_ORDER_ITEMS";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        if (argEvent != null && argEvent.getData() != null) {
            // The chosen entry is cast to IWorkItem, which relies on the list holding only work
            // items.
            setScopedValue(ValueKeys.CURRENT_WORK_ITEM, (IWorkItem) argEvent.getData());
        }
        return HELPER.completeResponse();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "CURRENT_WORK_ORDER_ITEMS_NOT_AVAILABLE";
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {

        // An empty account gives an empty array, which leads to the not-available prompt key.
        return _workOrderHelper.getAllItemsOnCurrentWorkOrderAccount().toArray();
    }

    @Override
    protected boolean showListIfOne() {
        return true;
    }
}
