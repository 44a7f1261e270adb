package dtv.pos.workorder.task;

import dtv.xst.query.results.WorkOrderTaskSearchResult;

/**
 * Prompts the cashier with a list of all <b>actual</b> tasks that are {@link WorkOrderTaskSearchResult filtered} by the category of the current work order.
 * This prompt uses base class logic except for gathering the available list, which is limited to actual work order tasks.
 */
public class PromptAvailableActualTasksOp extends PromptAvailableTasksOp {

    /**
     * Only the task source differs; prompt keys, selection handling and pricing come from
     * PromptAvailableTasksOp.
     */
    @Override
    protected WorkOrderTaskSearchResult[] getAvailableList(String argCategory, String argPriceCode) {
        return _workOrderHelper.getActualWorkOrderTasks(argCategory, argPriceCode);
    }
}
