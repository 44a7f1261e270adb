/*
 * Passes only when the current work order account exists and holds at least one work item whose
 * void flag is false. A missing account, a null or empty item list, or a list where every item is
 * voided all fall through to the same not-found failure.
 */
package dtv.pos.workorder.validation;

import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.cwo.IWorkItem;
import dtv.xst.dao.cwo.IWorkOrderAccount;

import java.util.List;

import javax.inject.Inject;

// Validate the CustomerWorkOrder contains at least one work item.
public class ValidateAnyWorkOrderItemRule extends AbstractValidationRule {
    @Inject private WorkOrderHelper _workOrderHelper;


    @Override
    public IValidationResult validate() {
        IWorkOrderAccount account = _workOrderHelper.getCurrentWorkOrderAccount();

        if (account != null) {
            List<IWorkItem> workItems = account.getWorkItemsRelationship();

            if (workItems != null && !workItems.isEmpty()) {
                    for (IWorkItem item : workItems) {
                        // The first non-voided item ends the search, so items [voided, voided,
                        // active] succeed on the third pass.
                        if (!item.getVoid()) {
                            return IValidationResult.SUCCESS;
                        }
                    }
            }
        }
        return SimpleValidationResult.getFailed("_workorderValidationValidWorkItemNotFoundMsg");
    }
}
