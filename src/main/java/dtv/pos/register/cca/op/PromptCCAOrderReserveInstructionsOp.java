/*
 * Shows the instruction prompt configured for this op, with the helper's text for the account type
 * in scope as its only argument.
 */
package dtv.pos.register.cca.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.framework.op.PromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;

import javax.inject.Inject;

/**
 * PromptCCAOrderReserveInstructionsOp prompts user with instructions for the current customer account type
 */
public class PromptCCAOrderReserveInstructionsOp extends PromptOp {

    @Inject
    private ConfigurableCustomerAccountHelper _ccaHelper;

    /** {@inheritDoc} */
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // The type is read on each call, so the text follows whichever account type is in scope
        // when the prompt is built; the event argument is not used.
        ICustomerAccountType acctType = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        return new IFormattable[]{_ccaHelper.getCustomerAccountText(acctType)};
    }

}
