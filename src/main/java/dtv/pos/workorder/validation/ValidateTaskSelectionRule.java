package dtv.pos.workorder.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.pos.workorder.task.WorkOrderTaskPrice;
import dtv.xst.dao.cwo.IWorkOrderAccount;
import dtv.xst.dao.cwo.WorkOrderTaskPriceType;

import java.util.List;

import javax.inject.Inject;

/**
 * Validation Rule that ensures that at least one task has been selected, and that no estimate
 * task is added once the work order is ready to pickup.
 */
public class ValidateTaskSelectionRule extends AbstractValidationRule {

    @Inject private WorkOrderHelper _workOrderHelper;


    /**
     * The cast is unchecked, so the scoped value must be a list of task prices.
     */
    @SuppressWarnings("unchecked")
    @Override
    public IValidationResult validate() {
        // Get all the task prices from the UI
        List<WorkOrderTaskPrice> taskPrices = (List<WorkOrderTaskPrice>) getScopedValue(
                ValueKeys.SELECTED_WORK_ORDER_TASKS);

        // Have less than 1 task been selected (==> FAIL)
        int min = 1;

        // A null or empty selection fails before the account is read.
        if (taskPrices == null || taskPrices.size() < min) {
            return SimpleValidationResult.getFailed("_workorderValidationMsg1");
        } else {
            //check if task price code == ESTIMATE and account state = READY_TO_PICKUP
            IWorkOrderAccount account = _workOrderHelper.getCurrentWorkOrderAccount();
            // One estimate-priced task fails the whole selection when the account is ready to
            // pickup. Price type and state are compared ignoring case. Non-estimate tasks pass in
            // any state, and estimates pass in other states.
            for (WorkOrderTaskPrice task : taskPrices) {

                if (task.getPriceType().equalsIgnoreCase(WorkOrderTaskPriceType.ESTIMATE.getName()) &&
                    account.getCustAccountStateCode().equalsIgnoreCase(CustomerAccountStateType.READY_TO_PICKUP.getName())) {
                    // You cannot add a task/estimate line item on the work order once the work order has been marked "ready to pickup"
                    return SimpleValidationResult.getFailed("_workorderValidationMsg11");
                }
            }
        }

        return IValidationResult.SUCCESS;
    }
}
