/*
 * Grants access only when the current work order account has at least two work items that are not
 * void; a missing account or a missing item list denies.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.cwo.IWorkItem;
import dtv.xst.dao.cwo.IWorkOrderAccount;

import java.util.List;

import javax.inject.Inject;

public class MoreThanOneWorkOrderItemCheck extends AbstractVisibilityRule {

    @Inject
    private WorkOrderHelper _workOrderHelper;

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        IWorkOrderAccount account = _workOrderHelper.getCurrentWorkOrderAccount();

        int count = 0;
        if (account != null) {
            List<IWorkItem> workItems = account.getWorkItemsRelationship();

            if (workItems != null && !workItems.isEmpty()) {
                for (IWorkItem item : workItems) {
                    // Voided items are skipped: three items with one voided count as 2 and grant,
                    // while two items with one voided count as 1 and deny.
                    if (!item.getVoid()) {
                        count++;
                    }
                }
            }
        }

        if (count > 1) {
            return AccessLevel.GRANTED;
        }

        return AccessLevel.DENIED;
    }
}
