/*
 * Specializes the shared customer account register search for work order accounts, supplying work
 * order form and prompt keys and a search model with work order texts. After the base query runs,
 * each result row is checked against the account manager's current work order model, and the
 * matching row is patched from that model before the list is filtered. A selection first passes a
 * guard that refuses the account already loaded, then the base selection handling. Hardware input
 * events are routed to an account id search, and the NEW action starts a chain for adding a work
 * order account.
 */
package dtv.pos.workorder.account;

import dtv.data2.access.IQueryResultList;
import dtv.hardware.events.IHardwareInputEvent;
import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.CustAccountSearchModel;
import dtv.pos.customer.account.ICustomerAccountMaintModel;
import dtv.pos.customer.account.op.AbstractCustAcctRegisterSearchOp;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.IKeyedValue;
import dtv.xst.dao.cat.ICustomerAccount;
import dtv.xst.query.results.CustAccountSearchResult;

import java.util.Collection;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Extension of the base customer account operation.
 */
public class WorkOrderRegisterSearchOp extends AbstractCustAcctRegisterSearchOp implements IXstEventObserver {

    /**
     * No event types are listed, so observation rests on the interface list returned by
     * getObservedEventInterfaces.
     */
    private static final IXstEventType[] EVENTS = {};
    @Inject
    private Provider<AccountManager> _amProvider;

    public Class<?>[] getObservedEventInterfaces() {
        return new Class<?>[] { IHardwareInputEvent.class };
    }

    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    @Override
    public IQueryResultList<CustAccountSearchResult> runQueryWrapResults(Collection<IKeyedValue<String, ?>> argFields) {
        // The base class runs the query; this method only adjusts the returned rows.
        IQueryResultList<CustAccountSearchResult> result = super.runQueryWrapResults(argFields);
        ICustomerAccountMaintModel model;

        for (CustAccountSearchResult res : result) {
            // The current work order model is looked up again for each row; when it is null no
            // work order account is loaded and the row is left as the query returned it.
            model = _amProvider.get().getCurrentCustAccountModel(CustomerAccountType.WORK_ORDER);
            if ((model != null) && model.getAccount().getCustAccountId().equals(res.getAccountId())) {
                // The row for the current work order model's account takes its state code and
                // balance due from that model's account, not from its own record.
                res.setAccountStateCode(model.getAccount().getCustAccountStateCode());
                res.setAccountBalanceDue(model.getAccount().getAccountBalance());
            }
        }

        // Filtering runs after the patching, so filterResultList sees the model's state code and
        // balance on the matching row.
        return filterResultList(result);
    }

    @Override
    protected CustAccountSearchModel createModel() {
        return new CustAccountSearchModel(_formattables.getTranslatable("_workOrderSearchMsg"),
                _formattables.getTranslatable("_workOrderSearchDescription"));
    }

    @Override
    protected String getAccessCloseAcctPromptKey() {
        return "CANNOT_ACCESS_CLOSED_WORK_ORDER_ACCOUNT";
    }

    @Override
    protected String getFormKey() {
        return "WORK_ORDER_SEARCH";
    }

    protected String getNoResultsPromptKey() {
        return "NO_WORK_ORDERS_AVAILABLE";
    }

    protected String getSearchResultsPromptKey() {
        return "WORK_ORDER_ACCOUNT_LIST";
    }

    protected String getWorkOrderAlreadyAddedPromptKey() {
        return "WORK_ORDER_ALREADY_ADDED";
    }

    /**
     * SELECT is refused with an error prompt before the base class sees it when the picked row is
     * the account of the current work order model; other rows and keys go on to the base.
     */
    @Override
    protected IOpResponse handleAdditionalSetSelection(CustAccountSearchResult argSelected, IXstActionKey key) {

        // The key is compared by reference against the FormConstants.SELECT instance.
        if (key == FormConstants.SELECT) {

            if (isWorkOrderAlreadyAdded(argSelected)) {
                // The op state is set before the prompt response is returned, so the op is in
                // SHOWING_ERROR_PROMPT while the prompt is shown.
                setOpState(SHOWING_ERROR_PROMPT);
                return HELPER.getPromptResponse(getWorkOrderAlreadyAddedPromptKey(), new IFormattable[0]);
            }
        }

        IOpResponse response = super.handleAdditionalSetSelection(argSelected, key);

        // The follow-up runs only when the base returned a completed response; a null or
        // incomplete response is returned unchanged.
        if ((response != null) && response.getOpStatus().isComplete()) {
            ICustomerAccount account = (ICustomerAccount) argSelected.getPopulatedObject();
            String acctStateCode = account.getCustAccountStateCode();
            AccountManager am = _amProvider.get();
            ICustomerAccountMaintModel model = am.getCurrentCustAccountModel(CustomerAccountType.WORK_ORDER);
            // Entered only when the account's state is not CLOSED, VOID or CLOSED_ESCROW and there
            // is either no current work order model or that model holds a different account.
            if (!(CustomerAccountStateType.CLOSED.matches(acctStateCode)
                    || CustomerAccountStateType.VOID.matches(acctStateCode)
                    || CustomerAccountStateType.CLOSED_ESCROW.matches(acctStateCode))
                    && ((model == null)
                            || !model.getAccount().getCustAccountId().equals(account.getCustAccountId()))) {
                model = am.getCurrentCustAccountModel(CustomerAccountType.WORK_ORDER);
                if (model != null) {
                    am.setCurrentCustomerAccountModel(model, CustomerAccountType.WORK_ORDER);
                }
            }
        }

        return response;
    }

    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argEvent) {
        // The hardware input's string data is used as the account id to search for, and the base
        // handling of the event is bypassed.
        if (argEvent instanceof IHardwareInputEvent) {
            return handleCustAccountIdSearch(argEvent.getStringData());
        }
        return super.handleBeforeDataAction(argEvent);
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {

        IXstActionKey key = argAction.getActionKey();

        // NEW leaves the search and starts the ADD_NEW_WORK_ORDER_ACCT chain; every other action
        // goes to the base class.
        if (key == FormConstants.NEW) {
            return HELPER.getStartChainResponse(OpChainKey.valueOf("ADD_NEW_WORK_ORDER_ACCT"));
        }

        return super.handleDataAction(argAction);
    }

    /**
     * True when the account manager's current work order model is the picked row's account.
     */
    private boolean isWorkOrderAlreadyAdded(CustAccountSearchResult argSelected) {
        // With no current work order model this returns false, so any row can then be selected.
        ICustomerAccountMaintModel model = _amProvider.get().getCurrentCustAccountModel(CustomerAccountType.WORK_ORDER);
        return (model != null) && model.getAccount().getCustAccountId().equals(argSelected.getAccountId());
    }
}
