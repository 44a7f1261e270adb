/*
 * Prompts for an item scan while a configurable customer account transaction is being built, and
 * fills the prompt with two texts that the helper provides for the account type.
 */
package dtv.pos.register.cca.op;

import dtv.i18n.IFormattable;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.op.PromptCustAccountItemScanOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;

import javax.inject.Inject;

/**
 * Prompt user to scan item to create the configurable customer account transaction.
 */
public class PromptCCAItemScanOp extends PromptCustAccountItemScanOp {

    @Inject
    private ConfigurableCustomerAccountHelper _ccaHelper;

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return "CUSTOMER_ACCOUNT_ITEM_SCAN";
    }

    /** {@inheritDoc} */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // The type comes from the inherited getter, not from the scoped value; the account text is
        // the first argument and the item scan text the second.
        ICustomerAccountType acctType = getCustomerAccountType();
        return new IFormattable[]{_ccaHelper.getCustomerAccountText(acctType),
                _ccaHelper.getCustomerAccountItemScanText(acctType)};
    }
}
