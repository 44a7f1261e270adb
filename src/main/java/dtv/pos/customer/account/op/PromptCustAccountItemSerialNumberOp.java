/*
 * A serial number prompt whose cancel option comes from the CANCELLABLE parameter, true unless
 * configured otherwise. Its list form key and model key come from the account type held in
 * CURRENT_ACCOUNT_TYPE.
 */
package dtv.pos.customer.account.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.IListEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.type.ModelKey;
import dtv.pos.register.PromptItemSerialNumberOp;
import dtv.util.config.ConfigUtils;

public class PromptCustAccountItemSerialNumberOp extends PromptItemSerialNumberOp {
    /**
     * Defaults to true; only the CANCELLABLE parameter changes it.
     */
    protected boolean allowCancel_ = true;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Applied on every execution, before the superclass builds the prompt.
        setCancelable(allowCancel_);
        return super.handleOpExec(argEvent);
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // Unlike the other parameters here, this name is matched case-sensitively, so
        // "cancellable" falls through to the superclass.
        if ("CANCELLABLE".equals(argName)) {
            allowCancel_ = ConfigUtils.asBool(argValue.toString());
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Returns the current customer account type.
     * 
     * @return the ICustomerAccountType
     */
    protected ICustomerAccountType getCustomerAccountType() {
        return (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
    }

    @Override
    protected String getListFormKey() {
        // Requires CURRENT_ACCOUNT_TYPE to be in scope, for example as set by InitCustAcctTypeOp.
        return getCustomerAccountType().getMaintListFormKey();
    }

    @Override
    protected ModelKey<? extends IListEditModel<Object>> getModelKey() {
        return getCustomerAccountType().getModelKey();
    }

}
