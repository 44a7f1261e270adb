package dtv.pos.workorder.validation;

import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.op.ValidateNewCustAcctOp;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.util.NumberUtils;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.cwo.IWorkOrderAccount;

import java.util.List;

import javax.inject.Inject;

// This is a modified version of the ValidateNewCustAcctOp since the Work Order had to be handled differently.
public class ValidateNewWorkOrderAccountOp extends ValidateNewCustAcctOp {
    @Inject private AccountManager _accountManager;
    @Inject private WorkOrderHelper _workOrderHelper;

    /**
     * Only a current account in NEW state is checked. No account, or any other state, completes
     * with no change.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IWorkOrderAccount account = (IWorkOrderAccount) _workOrderHelper.getCurrentWorkOrderAccount();

        // Validate the CustomerWorkOrder contains at least one work item.
        if (account != null && account.getCustAccountStateCode().equalsIgnoreCase(CustomerAccountStateType.NEW.getName())) {
            List<ICustomerItemAccountDetail> items = account.getCustItemAccountDetails();

            // A new order with no detail lines is cleared from the account manager and returns the
            // no-change response, which subclasses may replace.
            if (items != null && !items.isEmpty()) {
                // A null or zero approved amount is filled with the account total before
                // completing.
                if(account.getApprovedWorkAmount() == null || NumberUtils.isZero(account.getApprovedWorkAmount())) {
                    //this sets the approval amount to the account total if blank
                    account.setApprovedWorkAmount(account.getAccountTotal());
                }
                // The customer work order / account has items on it, perform normal rule validation
                return HELPER.completeResponse();
            } else {
                // Order has no items, end
                _accountManager.clear(CustomerAccountType.WORK_ORDER);
                return getNoChangeResponse();
            }
        }

        return HELPER.completeResponse();
    }
}
