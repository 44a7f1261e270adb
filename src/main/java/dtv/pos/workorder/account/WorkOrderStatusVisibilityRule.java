/*
 * Supplies the account that the shared status visibility rule checks: the work order account the
 * helper reports as current, returned as an ICustomerAccount since IWorkOrderAccount is one.
 */
package dtv.pos.workorder.account;

import dtv.pos.customer.account.validation.AbstractCustAcctStatusVisibilityRule;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.cat.ICustomerAccount;
import dtv.xst.dao.cwo.IWorkOrderAccount;

import javax.inject.Inject;

/**
 * Common implementation of the customer account status visibility rule.
 */
public class WorkOrderStatusVisibilityRule extends AbstractCustAcctStatusVisibilityRule {

    @Inject
    private WorkOrderHelper _workOrderHelper;

    @Override
    protected ICustomerAccount getCustomerAccount() {
        IWorkOrderAccount workOrder = _workOrderHelper.getCurrentWorkOrderAccount();
        return workOrder;
    }
}
