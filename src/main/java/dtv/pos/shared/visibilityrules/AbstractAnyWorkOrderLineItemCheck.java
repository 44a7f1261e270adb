package dtv.pos.shared.visibilityrules;

import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.cwo.IWorkOrderAccount;

import java.util.List;

import javax.inject.Inject;

/**
 * This Visibility rule returns GRANTED or DENIED depending on whether the current work order
 * has detail items that are not yet picked up
 *
 */
public abstract class AbstractAnyWorkOrderLineItemCheck extends AbstractVisibilityRule {
    @Inject
    protected WorkOrderHelper _workOrderHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // With no current account, or an account with no state code, the rule is DENIED before any
        // detail items are fetched.
        IWorkOrderAccount acct = _workOrderHelper.getCurrentWorkOrderAccount();
        if (acct == null || acct.getCustAccountStateCode() == null) {
            return AccessLevel.DENIED;
        }

        // IN_PROGRESS and READY_TO_PICKUP are matched ignoring case. Either one makes the loop
        // below return DENIED on its first detail item.
        boolean badAccountStatus = acct.getCustAccountStateCode()
                .equalsIgnoreCase(CustomerAccountStateType.IN_PROGRESS.getName())
                || acct.getCustAccountStateCode().equalsIgnoreCase(CustomerAccountStateType.READY_TO_PICKUP.getName());

        List<? extends ICustomerItemAccountDetail> acctDetails = getDetailItems();

        // A null or empty detail list falls through to DENIED, whatever the account state.
        if (acctDetails != null && !acctDetails.isEmpty()) {
            for (ICustomerItemAccountDetail detail : acctDetails) {
                if (badAccountStatus) {
                    return AccessLevel.DENIED;
                }
                // GRANTED as soon as one detail item is in any state other than PICKUP. DENIED
                // only if every item is PICKUP.
                if (!detail.getStateCode()
                        .equalsIgnoreCase(CustomerItemAccountDetailStateType.PICKUP.getName())) {
                    return AccessLevel.GRANTED;
                }
            }
        }

        return AccessLevel.DENIED;
    }

    /**
     * Gets the detail items to check.
     * Subclasses decide which types of detail items are checked.
     *
     * @return List of ICustomerItemAccountDetail items
     */
    protected abstract List<? extends ICustomerItemAccountDetail> getDetailItems();
}
