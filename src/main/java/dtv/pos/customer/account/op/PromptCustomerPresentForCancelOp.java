/*
 * Asks whether the customer is present before a cancel goes ahead. It does so only for an account
 * that exists and is not in the NEW state. The answer is read together with the location
 * parameter: at "register" a NO leads to the no-customer prompt, and elsewhere a YES leads to the
 * escrow prompt. Every other combination completes. The prompt keys and arguments come from
 * protected methods that subclasses can override.
 */
package dtv.pos.customer.account.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cat.ICustomerItemAccount;

import javax.inject.Inject;

/**
 * A class used to query if the customer is present before allowing an operation to progress
 * 
 */
public class PromptCustomerPresentForCancelOp extends AbstractPromptOp {

    @Inject private CustomerAccountHelper _accountHelper;
    /**
     * Compared case-insensitively with "register"; a null or any other value counts as not the
     * register.
     */
    private String _location;

    @Override
    public String getDefaultPromptKey() {
        return "CANCEL_CUSTOMER_PRESENT";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        ICustomerItemAccount account = getAccount();
        // only prompt for customer present if the account is not in the new state
        if (account != null && !CustomerAccountStateType.NEW.matches(account.getCustAccountStateCode())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setParameter(String argName, String argValue) {
        if ("location".equalsIgnoreCase(argName)) {
            _location = argValue;
        } else {
            super.setParameter(argName, argValue);
        }
    }

    protected ICustomerItemAccount getAccount() {
        ICustomerAccountType type = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        return (ICustomerItemAccount) _accountHelper.getCurrentAccount(type);
    }

    protected IFormattable[] getEscrowPromptArgs() {
        // No arguments are supplied, so the escrow prompt is shown without any substitutions.
        return null;
    }

    protected String getEscrowPromptKey() {
        return "ESCROW_CUST_ERROR_NOTIFY";
    }

    protected IFormattable[] getNoCustomerPromptArgs() {
        // No arguments are supplied for the no-customer prompt either.
        return null;
    }

    protected String getNoCustomerPromptKey() {
        return "REFUND_NO_CUST_ERROR_NOTIFY";
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        // For example, location "register" with NO gives REFUND_NO_CUST_ERROR_NOTIFY, while
        // location "store" with YES gives ESCROW_CUST_ERROR_NOTIFY. "register" with YES, "store"
        // with NO and any other action key all complete.
        if (argAction.getActionKey() == XstDataActionKey.YES) {
            if (!"register".equalsIgnoreCase(_location)) {
                return HELPER.getPromptResponse(getEscrowPromptKey(), getEscrowPromptArgs());
            }
        } else if (argAction.getActionKey() == XstDataActionKey.NO) {
            if ("register".equalsIgnoreCase(_location)) {
                return HELPER.getPromptResponse(getNoCustomerPromptKey(), getNoCustomerPromptArgs());
            }
        }
        return HELPER.completeResponse();
    }

}
