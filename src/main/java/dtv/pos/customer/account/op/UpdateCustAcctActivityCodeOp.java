/*
 * Publishes a configured account activity code in scope. The CODE parameter name is matched
 * case-insensitively and its value is converted once through forName, so each execution writes
 * that same stored value.
 */
package dtv.pos.customer.account.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.type.CustomerItemAccountActivityCodeType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

public class UpdateCustAcctActivityCodeOp
    extends Operation {

    private CustomerItemAccountActivityCodeType _activityCodeType;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // If CODE was never supplied, the field is still null and null is what gets written.
        setScopedValue(ValueKeys.CURRENT_ACCOUNT_ACTIVITY_CODE, _activityCodeType);
        return HELPER.completeResponse();
    }

    @Override
    public void setParameter(String argName, String argValue) {
        if ("CODE".equalsIgnoreCase(argName)) {
            _activityCodeType = CustomerItemAccountActivityCodeType.forName(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }
}
