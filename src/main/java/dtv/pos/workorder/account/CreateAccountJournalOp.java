package dtv.pos.workorder.account;

import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.cwo.IWorkOrderAccount;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

/**
 * Creates a work order account Journal based on the info in the current Work order.
 * 
 */
public class CreateAccountJournalOp extends Operation {

    @Inject private WorkOrderHelper _workOrderHelper;
    @Inject private CustomerAccountHelper _accountHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        // The journal is attached to the transaction currently in scope, so this op needs an
        // active transaction and a current work order account.
        IPosTransaction posXaction = _transactionScope.getTransaction();
        // Setup the account journal.
        IWorkOrderAccount woAccount = _workOrderHelper.getCurrentWorkOrderAccount();
        _accountHelper.addAccountJournal(woAccount, posXaction);

        return HELPER.completeResponse();
    }
}
