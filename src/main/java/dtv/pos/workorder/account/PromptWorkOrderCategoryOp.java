package dtv.pos.workorder.account;

import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.cwo.IWorkOrderCategory;

import javax.inject.Inject;

/**
 * Prompts the user with the list of work order categories and sets the chosen one on the current work
 * order account (its price code, service locations, tasks and item count depend on it).
 */
public class PromptWorkOrderCategoryOp extends AbstractListPromptOp {

    @Inject private WorkOrderHelper _workOrderHelper;

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return "WORK_ORDER_CATEGORY";
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        if (argEvent != null && argEvent.getData() instanceof IWorkOrderCategory) {
            _workOrderHelper.getCurrentWorkOrderAccount().setWorkOrderAccountCategory((IWorkOrderCategory) argEvent.getData());
        }
        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    protected String getEmptyListPromptKey() {
        return "WORK_ORDER_CATEGORY_NOT_AVAILABLE";
    }

    /** {@inheritDoc} */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        return _workOrderHelper.getWorkOrderCategories().toArray();
    }
}
