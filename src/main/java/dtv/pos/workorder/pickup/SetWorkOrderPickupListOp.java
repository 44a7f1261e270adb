/*
 * Looks up the current work order account and, when its state is ready-to-pickup, places a list of
 * its open detail lines in scope under the pickup-list key for the later pickup steps. A missing
 * account ends the step with an error notification. Any other state ends it with the
 * CANNOT_PICKUP_WORK_ORDER prompt, and no list is set.
 */
package dtv.pos.workorder.pickup;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.xst.dao.cwo.IWorkOrderAccount;

import java.util.ArrayList;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Sets the list of detail line items on an account for the pickup workflow
 */
public class SetWorkOrderPickupListOp extends Operation {
    private static final Logger _logger = LogManager.getLogger(SetWorkOrderPickupListOp.class);

    @Inject private CustomerAccountHelper _accountHelper;
    @Inject private WorkOrderHelper _workOrderHelper;

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IWorkOrderAccount account = _workOrderHelper.getCurrentWorkOrderAccount();
        if (account == null) {
            _logger.error("Current work order account is null.");
            return HELPER.errorNotifyResponse();
        }
        if (account.getCustAccountStateCode().equalsIgnoreCase(CustomerAccountStateType.READY_TO_PICKUP.getName())) {
            // The helper's result is copied into a new ArrayList, so later steps can change the
            // pickup list without touching the collection the helper returned.
            setScopedValue(ValueKeys.ITEM_ACCOUNT_PICKUP_LIST,
                    new ArrayList<>(_accountHelper.getOpenAccountDetails(account, true)));
            return HELPER.completeResponse();
        }
        //notify not allowed pickup
        return HELPER.getCompletePromptResponse("CANNOT_PICKUP_WORK_ORDER", new IFormattable[0]);
    }
}
