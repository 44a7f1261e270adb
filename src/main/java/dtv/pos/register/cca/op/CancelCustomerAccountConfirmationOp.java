/*
 * Shows the CCA_CANCEL_CONFIRMATION prompt, with the current account type's configured text,
 * translated, as its argument. The chain continues only when the user chooses YES; any other data
 * action returns a silent error response. handlePromptResponse completes for any other prompt
 * response.
 */
package dtv.pos.register.cca.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;

import javax.inject.Inject;

public class CancelCustomerAccountConfirmationOp extends AbstractPromptOp {

    @Inject
    private ConfigurableCustomerAccountHelper _ccaHelper;

    @Override
    public String getDefaultPromptKey() {
        return "CCA_CANCEL_CONFIRMATION";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        ICustomerAccountType accountType = getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        // The configured text is used as a translation key, so the helper must return a
        // configuration for the scoped type.
        return new IFormattable[]{_formattables.getTranslatable(_ccaHelper.getCustomerAccountConfig(accountType).getText())};
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        // The identity check passes only for the YES constant, so every other action key ends in a
        // silent error.
        if (argAction.getActionKey() == XstDataActionKey.YES) {
            return HELPER.completeResponse();
        }
        return HELPER.silentErrorResponse();
    }

}
