/*
 * Reads the current work order account from the helper and grants edits unless the account is
 * missing, has no state code, or is closed or void.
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
 * Granted if the current work order account is not closed or void, otherwise denied
 * 
 *
 */
public class AllowEditWorkOrderAccountVisibilityRule extends AbstractVisibilityRule {

    @Inject
    private WorkOrderHelper _workOrderHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    protected IAccessLevel checkVisibilityImpl() {
        IWorkOrderAccount acct = _workOrderHelper.getCurrentWorkOrderAccount();
        // A missing account or state code denies before either state comparison runs.
        if (acct == null || acct.getCustAccountStateCode() == null) {
            return AccessLevel.DENIED;
        }
        // State names are compared case-insensitively, so any casing of closed or void denies;
        // every other state, in progress included, grants.
        if (acct.getCustAccountStateCode().equalsIgnoreCase(CustomerAccountStateType.CLOSED.getName())
                || acct.getCustAccountStateCode().equalsIgnoreCase(CustomerAccountStateType.VOID.getName())) {
            return AccessLevel.DENIED;
        } else {
            return AccessLevel.GRANTED;
        }
    }

}
