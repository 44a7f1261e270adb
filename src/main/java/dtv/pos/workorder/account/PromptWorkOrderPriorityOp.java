/*
 * Offers the priorities supplied by the work order helper as a list and stores the code of the
 * chosen priority on the current work order account.
 */
package dtv.pos.workorder.account;

import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.com.ICodeValue;

import javax.inject.Inject;

/**
 * This operation prompts user with list of work order priorities.
 *
 */
public class PromptWorkOrderPriorityOp extends AbstractListPromptOp {

    @Inject private WorkOrderHelper _workOrderHelper;

    /**
     * {@inheritDoc}
     */
    public String getDefaultPromptKey() {
        return "WORK_ORDER_PRIORITY";
    }

    /**
     * {@inheritDoc}
     */
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The selection is applied only when the event carries an ICodeValue; a null event or any
        // other data leaves the priority unchanged and still completes the op.
        if (argEvent != null && argEvent.getData() instanceof ICodeValue) {
            ICodeValue priority = (ICodeValue)argEvent.getData();
            _workOrderHelper.getCurrentWorkOrderAccount().setPriorityCode(priority.getCode());
        }
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    protected String getEmptyListPromptKey() {
        return "WORK_ORDER_PRIORITY_NOT_AVAILABLE";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        // The helper's priority collection becomes an array in its own iteration order, which is
        // the order the list takes.
        return _workOrderHelper.getPriorities().toArray();
    }

    /**
     * {@inheritDoc}
     * @return   false always.
     */
    @Override
    protected boolean showListIfOne() {
        return false;
    }
}
