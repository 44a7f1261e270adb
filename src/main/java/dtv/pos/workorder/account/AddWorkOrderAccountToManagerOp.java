/*
 * Keeps the account manager's current work order model in step with the work order helper's
 * current account. On reversal it clears the service location and estimated completion date chosen
 * after this step. Both paths complete.
 */
package dtv.pos.workorder.account;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.ICustomerAccountMaintModel;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.cwo.IWorkOrderAccount;

import javax.inject.Inject;

/**
 * Adds the current work order account to the account manager if it is not already the current account
 * model there.
 */
public class AddWorkOrderAccountToManagerOp extends Operation implements IReversibleOp {

    @Inject
    private AccountManager _amProvider;
    @Inject
    private WorkOrderHelper _workOrderHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IWorkOrderAccount woAcct = _workOrderHelper.getCurrentWorkOrderAccount();
        ICustomerAccountMaintModel amModel = _amProvider.getCurrentCustAccountModel(CustomerAccountType.WORK_ORDER, true);
        // Compares the manager's model with the helper's model for the current account. The
        // account is added only when they differ, so nothing is added when they already match.
        if (!amModel.equals(_workOrderHelper.getCurrentWorkOrderAccountModel(_amProvider))) {
            _amProvider.addAccount(CustomerAccountType.WORK_ORDER, woAcct);
        }
        return HELPER.completeResponse();
    }

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {

        IWorkOrderAccount woAcct = _workOrderHelper.getCurrentWorkOrderAccount();
        // Reversal undoes the service location choice by clearing the location, the estimated
        // completion date and the selected-location scoped value together. With no current
        // account, nothing is touched.
        if (woAcct != null) {
            woAcct.setWorkOrderAccountServiceLocation(null);
            woAcct.setEstimatedCompletionDate(null);
            clearScopedValue(ValueKeys.SELECTED_SERVICE_LOCATION);
        }
        return HELPER.completeResponse();
    }
}
