/*
 * Puts the account type configured by the TYPE parameter into scope as CURRENT_ACCOUNT_TYPE, and
 * keeps a hardware input event under STORED_EVENT.
 */
package dtv.pos.customer.account.op;

import dtv.hardware.events.IHardwareInputEvent;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * This operation is used to initialize the type of the account being scoped.
 */
public class InitCustAcctTypeOp extends Operation {
    /**
     * Resolved once from the TYPE parameter through CustomerAccountType.forName.
     */
    private ICustomerAccountType _accountType;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if (argEvent instanceof IHardwareInputEvent) {
            // Only hardware input events are stored, so any other event leaves STORED_EVENT as it
            // was.
            setScopedValue(ValueKeys.STORED_EVENT, argEvent);
        }
        ICustomerAccountType type = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        // The null check comes first so equals is never called on a missing type; the scoped value
        // is written only when it is absent or different.
        if (type == null || !type.equals(_accountType)) {
            setScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE, _accountType);
        }
        return HELPER.completeResponse();
    }

    @Override
    public void setParameter(String argName, String argValue) {
        if ("TYPE".equalsIgnoreCase(argName)) {
            _accountType = CustomerAccountType.forName(argValue);
        } else {
            super.setParameter(argName, argValue);
        }

    }

}
