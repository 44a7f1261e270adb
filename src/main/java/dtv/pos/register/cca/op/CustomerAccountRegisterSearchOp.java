/*
 * Drives the customer account search form for the account type stored under the
 * current-account-type scope value, and supplies the form model, prompt keys and prompt arguments
 * that the inherited search flow asks for. Each hook reads that scoped type again and looks up its
 * configuration through the injected helper. The configured account text is the literal argument
 * in the search, closed-account, no-result and result-list prompts. A
 * ConfigurableCustAcctScanEvent copies its string data into the model's account id, and the NEW
 * action leaves the search for the add-new-account chain.
 */
package dtv.pos.register.cca.op;

import dtv.hardware.events.ConfigurableCustAcctScanEvent;
import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustAccountSearchModel;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.op.AbstractCustAcctRegisterSearchOp;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;
import dtv.xst.query.results.CustAccountSearchResult;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Prompt user for customer account search data.
 */
public class CustomerAccountRegisterSearchOp extends AbstractCustAcctRegisterSearchOp implements IXstEventObserver {

    /**
     * Supplies the per-type configuration, the input event type to observe and the searchable
     * state types used throughout this op.
     */
    @Inject
    private ConfigurableCustomerAccountHelper _ccaHelper;

    /** {@inheritDoc} */
    public IXstEventType[] getObservedEvents() {
        // Exactly one event type is observed: the input type the helper reports for the account
        // type in scope, so the observed set follows whichever type was put in scope.
        ICustomerAccountType accountType = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        return new IXstEventType[] { _ccaHelper.getCurrentInputType(accountType) };
    }

    /** {@inheritDoc} */
    @Override
    protected CustAccountSearchModel createModel() {
        ICustomerAccountType accountType = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        // The search message takes the configured account text as a literal argument, and the
        // model also carries the searchable state types and the account type itself.
        return new CustAccountSearchModel(
                _formattables.getTranslatable("_custAcctSearchMsg", _formattables.getLiteral(_ccaHelper.getCustomerAccountConfig(accountType).getText())),
                _formattables.getTranslatable("_custAcctSearchDescription"), _ccaHelper.getAccountSearchStateTypes(accountType), accountType);
    }

    /** {@inheritDoc} */
    @Override
    protected String getAccessCloseAcctPromptKey() {
        return "CANNOT_ACCESS_CLOSED_CUSTOMER_ACCOUNT";
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse getClosedAcctPromptResponse() {
        ICustomerAccountType accountType = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        // The configured account text is the only prompt argument, so the closed-account message
        // names the account type.
        IFormattable accountTypeArg = _formattables.getLiteral(_ccaHelper.getCustomerAccountConfig(accountType).getText());
        return HELPER.getPromptResponse(getAccessCloseAcctPromptKey(), accountTypeArg);
    }

    /** {@inheritDoc} */
    @Override
    protected String getFormKey() {
        return "CUSTOMER_ACCOUNT_SEARCH";
    }

    /** {@inheritDoc} */
    protected String getNoResultsPromptKey() {
        return "NO_CUSTOMER_ACCOUNTS_AVAILABLE";
    }

    /** {@inheritDoc} */
    @Override
    protected List<IFormattable> getSearchResultsPromptArgs(List<CustAccountSearchResult> argSearchResults, IFormattable argDefault) {
        // Both the results and the default argument are ignored, so the list prompt always gets
        // exactly one argument, the configured account text.
        ICustomerAccountType accountType = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        IFormattable accountTypeArg = _formattables.getLiteral(_ccaHelper.getCustomerAccountConfig(accountType).getText());
        List<IFormattable> promptArgs = new ArrayList<>();
        promptArgs.add(accountTypeArg);
        return promptArgs;
    }

    /** {@inheritDoc} */
    protected String getSearchResultsPromptKey() {
        return "CUSTOMER_ACCOUNT_LIST";
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argEvent) {
        // The scanned string goes into the model's account id before anything else, whether or not
        // the later delegation to super happens.
        if (argEvent instanceof ConfigurableCustAcctScanEvent) {
            ((CustAccountSearchModel) getModel()).setCustAccountId(argEvent.getStringData());
        }
        // only delegate to super while no op state is set
        return getOpState() == null ? super.handleBeforeDataAction(argEvent) : null;
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        IXstActionKey key = argAction.getActionKey();
        // The key is compared by identity; NEW abandons the search and completes the stack with
        // the add-new-account chain instead of passing the action to the inherited handler.
        if (key == FormConstants.NEW) {
            return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("ADD_NEW_CUSTOMER_ACCOUNT"));
        }
        return super.handleDataAction(argAction);
    }

    /** {@inheritDoc} */
    protected IOpResponse handleNoResultFound() {
        // The state is set before the prompt is built, so the next event is treated as a reply to
        // this error prompt; while a state is set, handleBeforeDataAction no longer delegates to
        // super.
        setOpState(SHOWING_ERROR_PROMPT);
        ICustomerAccountType accountType = (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
        return HELPER.getPromptResponse(getNoResultsPromptKey(),
                _formattables.getLiteral(_ccaHelper.getCustomerAccountConfig(accountType).getText()));
    }
}
