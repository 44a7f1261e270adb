/*
 * Sets the current work order account's state to ready-to-pickup and persists the change right
 * away.
 */
package dtv.pos.workorder.account;

import dtv.data2.access.DataFactory;
import dtv.data2.access.exception.PersistenceException;
import dtv.pos.common.OpExecutionException;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.cwo.IWorkOrderAccount;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MarkWorkOrderAsReadyForPickupOp extends Operation {

    private static final Logger logger_ = LogManager.getLogger(MarkWorkOrderAsReadyForPickupOp.class);

    @Inject
    private WorkOrderHelper _workOrderHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IWorkOrderAccount account = _workOrderHelper.getCurrentWorkOrderAccount();
        // Accounts whose code is not WORK_ORDER, and a missing account, are left unchanged, and
        // the op still completes.
        if (account != null && CustomerAccountType.WORK_ORDER.matches(account.getCustAccountCode())) {
            account.setCustAccountStateCode(CustomerAccountStateType.READY_TO_PICKUP.getName());
            // The new state is already set on the object before persisting; a failure is logged
            // and rethrown as OpExecutionException, which ends the op.
            try {
                DataFactory.makePersistent(account);
            } catch (PersistenceException ex) {
                logger_.error("Exception caught trying to persist change in work order state code.", ex);
                throw new OpExecutionException(ex);
            }
        }
        return HELPER.completeResponse();
    }


}
