/*
 * Grants only when there is a current work order account whose state code is none of CLOSED, VOID
 * or READY_TO_PICKUP, compared case-insensitively against each state's name. A missing account or
 * a null state code denies. Any other state, including one not listed in CustomerAccountStateType,
 * grants.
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
 * Activate if account can be fulfilled (not CLOSED/VOID/READY FOR PICKUP)
 */
public class CompleteWorkOrderAccountVisibilityRule extends AbstractVisibilityRule {

    @Inject
    private WorkOrderHelper _workOrderHelper;

    @Override
    protected IAccessLevel checkVisibilityImpl() {

        IWorkOrderAccount acct = _workOrderHelper.getCurrentWorkOrderAccount();

        // The null check on the state code comes first because the comparisons below call
        // equalsIgnoreCase on it.
        if (acct != null && acct.getCustAccountStateCode() != null) {
            if (acct.getCustAccountStateCode().equalsIgnoreCase(CustomerAccountStateType.CLOSED.getName()) ||
                acct.getCustAccountStateCode().equalsIgnoreCase(CustomerAccountStateType.VOID.getName()) ||
                    acct.getCustAccountStateCode()
                    .equalsIgnoreCase(CustomerAccountStateType.READY_TO_PICKUP.getName())) {
                return AccessLevel.DENIED;
            }
            return AccessLevel.GRANTED;
        }
        return AccessLevel.DENIED;

    }
}
