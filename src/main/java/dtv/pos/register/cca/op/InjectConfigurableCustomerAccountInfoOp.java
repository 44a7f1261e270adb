/*
 * Hands the account type stored in scope to the UI helper so that the configurable customer
 * account information for that type is put in place, then completes at once.
 */
package dtv.pos.register.cca.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.cca.ui.ConfigurableCustomerAccountUIHelper;

import javax.inject.Inject;

/**
 * InjectConfigurableCustomerAccountInfoOp injects the configurable customer account information for the
 * current account type.
 */
public class InjectConfigurableCustomerAccountInfoOp extends Operation {

    @Inject
    private ConfigurableCustomerAccountUIHelper _ccaHelper;

    /** {@inheritDoc} */
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        ICustomerAccountType type = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        // Runs on every execution with no prompt of its own, and the scoped type is passed to the
        // helper as read, without any check.
        _ccaHelper.injectConfigurableCustomerAccountInfo(type);

        return HELPER.completeResponse();
    }
}
