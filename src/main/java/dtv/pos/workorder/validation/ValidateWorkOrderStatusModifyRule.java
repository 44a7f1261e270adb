package dtv.pos.workorder.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

import java.util.List;

import javax.inject.Inject;

// Validate ready-to-pickup status modification
public class ValidateWorkOrderStatusModifyRule extends AbstractValidationRule {

    @Inject private WorkOrderHelper _workOrderHelper;

    // Validate modification of the CustomerWorkOrder.
    @Override
    public IValidationResult validate() {
        CustomerAccountStateType state = (CustomerAccountStateType) this.getScopedValue(ValueKeys.SELECTED_ACCOUNT_STATE_TYPE);

        // No selected state fails without a message key.
        if (state == null) {
            return SimpleValidationResult.getFailed();
        }

        // Only a move to ready to pickup is checked. Here the helper is called with true, and any
        // non-null, non-empty result fails the change. Other target states always pass.
        if (state == CustomerAccountStateType.READY_TO_PICKUP) {
            // cannot set order to ready-to-pickup if there are ESTIMATE price type task line items.
            List<ICustomerItemAccountDetail> estimateTask = _workOrderHelper.getAllTaskLineItemsOnCurrentWorkOrderAccount(_workOrderHelper.getCurrentWorkOrderAccount(), true);

            if (estimateTask != null && !estimateTask.isEmpty()) {
                return SimpleValidationResult.getFailed("_workorderValidationMsg10");
                // "You cannot set this work order to 'Ready to Pickup' while an estimate exists on the work order. Please change the estimate to another valid amount."
            }
        }

        return IValidationResult.SUCCESS;
    }
}
