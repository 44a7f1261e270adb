/*
 * Grants access only while the current work order account is in the NEW account state, compared by
 * state code name; without a current account, or in any other state, access is denied.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.cwo.IWorkOrderAccount;

import javax.inject.Inject;

/**
 * Determines whether or not to display the 'Save New Work Order' and 'Print New Work
 * Order' buttons.
 */
public class NewWorkOrderCheckVisibilityRule extends AbstractVisibilityRule {

    @Inject
    private WorkOrderHelper _workOrderHelper;

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        IWorkOrderAccount account = _workOrderHelper.getCurrentWorkOrderAccount();

        // Calling equals on the constant's name means a null state code compares unequal and leads
        // to the denial instead of throwing.
        if (account != null && CustomerAccountStateType.NEW.getName().equals(account.getCustAccountStateCode())) {
            return AccessLevel.GRANTED;
        }

        return AccessLevel.DENIED;
    }
}
