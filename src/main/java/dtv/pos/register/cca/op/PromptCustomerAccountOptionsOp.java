/*
 * Supplies the account-specific parts of the inherited account options prompt. These are the
 * maintenance prompt key, its single argument, the add-item chain and the rule for when items may
 * be added. The argument is the helper's text for the account type in scope, and items may be
 * added only to accounts still in the new state.
 */
package dtv.pos.register.cca.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.op.AbstractCustAccountOptionsOp;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;
import dtv.xst.dao.cat.ICustomerItemAccount;

import javax.inject.Inject;

/**
 * Operation to confirm or select from a list of options to determine what operation to perform on the customer
 * account.
 */
public class PromptCustomerAccountOptionsOp extends AbstractCustAccountOptionsOp {

    @Inject
    private ConfigurableCustomerAccountHelper _ccaHelper;

    /** {@inheritDoc} */
    @Override
    protected boolean allowAddItem(ICustomerItemAccount argAccount) {
        // Open, ready-to-pickup and every other state return false, so adding items is limited to
        // accounts that are still new.
        return CustomerAccountStateType.NEW.matches(argAccount.getCustAccountStateCode());
    }

    /** {@inheritDoc} */
    @Override
    protected OpChainKey getAddItemChainKey() {
        // The add-item chain is looked up by name on each call.
        return OpChainKey.valueOf("ADD_NEW_CUSTOMER_ACCOUNT_ITEM");
    }

    /** {@inheritDoc} */
    @Override
    protected IFormattable[] getPromptArgs() {
        return new IFormattable[] { _ccaHelper.getCustomerAccountText((ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE)) };
    }

    /** {@inheritDoc} */
    @Override
    protected String getPromptKey() {
        return "CUSTOMER_ACCOUNT_MAINTENANCE_PROMPT";
    }

}
