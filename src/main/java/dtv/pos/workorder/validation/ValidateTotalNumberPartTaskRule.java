package dtv.pos.workorder.validation;

import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.cwo.ITask;
import dtv.xst.dao.cwo.IWorkOrderAccount;

import java.util.List;

import javax.inject.Inject;

// Validates there is at least one part or task entry
public class ValidateTotalNumberPartTaskRule extends AbstractValidationRule {

    @Inject  private WorkOrderHelper _workOrderHelper;

    @Override
    public IValidationResult validate() {
        IWorkOrderAccount account = _workOrderHelper.getCurrentWorkOrderAccount();

        List<ICustomerItemAccountDetail> parts = _workOrderHelper.getAllPartsOnCurrentWorkOrderAccount();

        List<ITask> tasks = _workOrderHelper.getAllTasksOnCurrentWorkOrderAccountList(account);

        // Parts and tasks are counted together, so one of either is enough. Both lists are used
        // without a null check and must be non-null.
        int itemCount = parts.size() + tasks.size();

        // no items in work order list
        if (itemCount < 1) {
            return SimpleValidationResult.getFailed("_workorderValidationMsg1");

            // There must be at least one part or task associated to this work order.
        }

        return IValidationResult.SUCCESS;
    }
}
