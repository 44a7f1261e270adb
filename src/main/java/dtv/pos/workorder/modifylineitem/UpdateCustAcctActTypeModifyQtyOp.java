/*
 * Marks the current customer item account activity as a quantity change by putting MODIFY_QUANTITY
 * in scope under the activity code key, then completes at once.
 */
package dtv.pos.workorder.modifylineitem;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.type.CustomerItemAccountActivityCodeType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

public class UpdateCustAcctActTypeModifyQtyOp extends Operation
{
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent)
    {
        setScopedValue(ValueKeys.CURRENT_ACCOUNT_ACTIVITY_CODE, CustomerItemAccountActivityCodeType.MODIFY_QUANTITY);

        return HELPER.completeResponse();
    }

}
