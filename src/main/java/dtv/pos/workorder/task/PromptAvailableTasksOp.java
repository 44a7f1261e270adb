package dtv.pos.workorder.task;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.cwo.IWorkOrderAccount;
import dtv.xst.query.results.WorkOrderTaskSearchResult;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Prompts the cashier with a list of all {@link WorkOrderTaskSearchResult tasks} that are filtered by the category of
 * the current work order. The work order helper provides the list of available tasks.
 */
public class PromptAvailableTasksOp extends AbstractListPromptOp {
    private static final Logger _logger = LogManager.getLogger(PromptAvailableTasksOp.class);

    /**
     * Protected so subclasses can use it when overriding getAvailableList.
     */
    @Inject protected WorkOrderHelper _workOrderHelper;

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return "WORK_ORDER_AVAILABLE_TASKS";
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptEvent(IXstEvent argEvent) {
        List<WorkOrderTaskPrice> tasks = new ArrayList<>();
        // Selections go to SELECTED_WORK_ORDER_TASKS for CreateWorkOrderTaskOp. Every element must
        // be a WorkOrderTaskPrice, which getPromptList supplies. Without a data set the earlier
        // scoped value stays.
        if (argEvent != null && argEvent.getDataSet() != null) {
            Object[] data = argEvent.getDataSet();
            for (Object element : data) {
                tasks.add((WorkOrderTaskPrice) element);
            }
            setScopedValue(ValueKeys.SELECTED_WORK_ORDER_TASKS, tasks);
        }
        return super.handlePromptEvent(argEvent);
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Selections are stored in handlePromptEvent, so the response only completes.
        return HELPER.completeResponse();
    }

    /**
     * Gets a list of available tasks based on the current work order category and returned list can be customized by
     * overriding this method.
     */
    protected WorkOrderTaskSearchResult[] getAvailableList(String argCategory, String argPriceCode) {
        return _workOrderHelper.getWorkOrderTasks(argCategory, argPriceCode);
    }

    /** {@inheritDoc} */
    @Override
    protected String getEmptyListPromptKey() {
        return "WORK_ORDER_NO_AVAILABLE_TASK";
    }

    /** {@inheritDoc} */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        IWorkOrderAccount account = _workOrderHelper.getCurrentWorkOrderAccount();
        if (account != null) {
            // The account must have both a category and a price code, or this fails.
            String categoryId = account.getWorkOrderAccountCategory().getCategoryId();
            WorkOrderTaskSearchResult[] list = getAvailableList(categoryId, account.getWorkOrderAccountPriceCode().getPriceCode());
            List<WorkOrderTaskPrice> taskPrices = new ArrayList<>();
            // Each search result becomes a priced task, in the order the helper returned them.
            for (WorkOrderTaskSearchResult task : list) {
                taskPrices.add(_workOrderHelper.getTaskPrice(task));
            }
            return taskPrices.toArray();
        } else {
            _logger.error("The current work order account on account manager is null.");
            return null;
        }
    }

    /** {@inheritDoc} */
    @Override
    protected Integer[] getSelectedIndices(Object[] argArray) {
        // No row is preselected.
        return null;
    }

    /** The cashier is required to select a task to add to the account regardless of list size. */
    @Override
    protected boolean showListIfOne() {
        return true;
    }

}
