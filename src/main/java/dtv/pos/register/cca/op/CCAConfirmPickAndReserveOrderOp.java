/*
 * Asks a yes/no question that names the current account type, and lets the chain continue only on
 * a positive answer. The prompt argument is the helper's text for the scoped account type. A NO
 * answer returns a silent error response, and any other key completes.
 */
package dtv.pos.register.cca.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.PromptYesNoOp;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;

import javax.inject.Inject;

public class CCAConfirmPickAndReserveOrderOp extends PromptYesNoOp {

    @Inject
    private ConfigurableCustomerAccountHelper _ccaHelper;

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IXstDataAction action = (IXstDataAction) argEvent;
        IXstActionKey key = action.getActionKey();
        // Only NO stops the chain. YES and every other action key complete.
        if (XstDataActionKey.NO == key) {
            return HELPER.silentErrorResponse();
        }
        return HELPER.completeResponse();
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        ICustomerAccountType acctType = getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        return new IFormattable[]{_ccaHelper.getCustomerAccountText(acctType)};
    }

}
