package dtv.pos.register.cca.op;

import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;
import dtv.util.NumberUtils;

import javax.inject.Inject;

/**
 * Confirm if customer is present when the current account has payments
 */
public class PromptCCACustomerPresentOp extends AbstractPromptOp {

    @Inject
    private ConfigurableCustomerAccountHelper _ccaHelper;

    /** {@inheritDoc} */
    public String getDefaultPromptKey() {
        return "CANCEL_CUSTOMER_PRESENT";
    }

    /**
     * Completes the operation.
     *
     * @param argEvent Event to handle
     * @return response indicating success
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The answer is not read here; the NO case is handled in handleDataAction.
        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        ICustomerAccountType accountType = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        // The prompt is shown only when the current account's payment total is positive. Accounts
        // with no payments skip it.
        return NumberUtils.isPositive(_ccaHelper.getCurrentAccount(accountType).getAccountPayments());
    }

    /**
     * {@inheritDoc}
     * <p>
     * When a user answers NO, the transaction is flagged as customer not present.
     */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        // Only NO writes the flag. YES leaves CUSTOMER_NOT_PRESENT as it was.
        if (argAction.getActionKey() == XstDataActionKey.NO) {
            _transactionScope.setValue(TransactionScopeKeys.CUSTOMER_NOT_PRESENT, Boolean.TRUE);
        }
        // any other input just returns complete
        return HELPER.completeResponse();
    }
}
