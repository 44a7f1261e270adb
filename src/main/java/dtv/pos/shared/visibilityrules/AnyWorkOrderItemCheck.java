/*
 * Grants visibility when the current work order account has at least one work item that is not
 * voided. No account, a null or empty work item list, or a list whose items are all voided leads
 * to a denial.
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

/**
 * Any work order item check.
 * 
 *
 */
public class AnyWorkOrderItemCheck extends AbstractVisibilityRule {
  
    @Inject
    private WorkOrderHelper _workOrderHelper;

  /*
   * (non-Javadoc)
   * 
   * @see dtv.pos.framework.action.access.AbstractVisibilityRule#checkVisibilityImpl()
   */
  @Override
  protected IAccessLevel checkVisibilityImpl() {
    IWorkOrderAccount account =_workOrderHelper.getCurrentWorkOrderAccount();

    if (account != null) {
      List<IWorkItem> workItems = account.getWorkItemsRelationship();
      if ((workItems != null) && !workItems.isEmpty()) {

        // grant as soon as one work item is not voided
        for (IWorkItem item : workItems) {
          // For example, items voided, voided, not voided grant at the third; three voided items
          // fall through to DENIED.
          if (!item.getVoid()) {
            return AccessLevel.GRANTED;
          }
        }
      }
    }

    return AccessLevel.DENIED;
  }

}
