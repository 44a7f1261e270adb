/*
 * Grants visibility only when WorkOrderHelper reports a current work order account whose customer
 * account notes are non-null and non-empty. A missing account, null notes or an empty notes
 * collection all fall through to DENIED.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.cat.ICustomerItemAccount;

import javax.inject.Inject;

public class AnyWorkOrderNotesCheck extends AbstractVisibilityRule {

    @Inject
    private WorkOrderHelper _workOrderHelper;

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        if (_workOrderHelper.getCurrentWorkOrderAccount() != null) {
            ICustomerItemAccount acct = _workOrderHelper.getCurrentWorkOrderAccount();
            if (acct.getCustAccountNotes() != null && !acct.getCustAccountNotes().isEmpty()) {
                return AccessLevel.GRANTED;
            }
        }
        return AccessLevel.DENIED;
    }
}
