package dtv.pos.workorder.common;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.type.CustomerItemAccountActivityCodeType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/*
 * Update the scoped value for the current account activity code to CANCEL.
 * This can be used during chains when the user may or may not actually add the
 * customer item account
 */
public class UpdateCustAccountActivityTypeCancelOp extends Operation {

    /**
     * Overwrites any earlier activity code with CANCEL and always completes, whatever the chain
     * does next.
     */
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        setScopedValue(ValueKeys.CURRENT_ACCOUNT_ACTIVITY_CODE,
                CustomerItemAccountActivityCodeType.CANCEL);
        return HELPER.completeResponse();
    }

}
