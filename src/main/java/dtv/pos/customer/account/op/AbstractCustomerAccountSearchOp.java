/*
 * Searches customer accounts of the scoped account type at the station's retail location and wraps
 * the matches as a query result list. When STATUS parameters were configured, it looks up each
 * account's current state and removes results whose state is not among them. A hardware input
 * event stored in scope starts a search by account id before a data action. After a data action, a
 * non-blank custAccountId in the model starts a new search on that field alone. List selections go
 * to the subclass through handleAdditionalSetSelection, while an empty selection re-runs the op in
 * AFTER_REQUEST.
 */
package dtv.pos.customer.account.op;

import dtv.data2.access.IQueryResultList;
import dtv.data2.access.QueryResultList;
import dtv.hardware.events.IHardwareInputEvent;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.AccountManager;
import dtv.pos.customer.account.CustAccountSearchModel;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountMaintModel;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.op.AbstractSearchFormOp;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.IKeyedValue;
import dtv.util.crypto.EncString;
import dtv.xst.dao.cat.ICustomerAccount;
import dtv.xst.query.results.CustAccountSearchResult;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Abstract implementation of Search Customer Account Operation,
 * intended to be extended to support various customer account types.
 *
 */
public abstract class AbstractCustomerAccountSearchOp
        extends AbstractSearchFormOp<CustAccountSearchResult, ICustomerAccount, CustAccountSearchModel> {

    private static final Logger logger_ = LogManager.getLogger(AbstractCustomerAccountSearchOp.class);
    /**
     * Read once when the class loads, so a later change of log level does not turn the per-result
     * debug message in filterResultList on or off.
     */
    private static final boolean isDebugEnabled_ = logger_.isDebugEnabled();
    /**
     * Matched case-insensitively in setParameter.
     */
    private static final String PARAM_STATUS = "STATUS";

    @Inject
    private CustomerAccountHelper _accountHelper;
    @Inject
    private Provider<AccountManager> _amProvider;
    /**
     * Null means no status filtering at all. Each STATUS parameter adds one value, and repeated
     * values collapse because this is a set.
     */
    private Collection<String> _statuses = null;

    /** Runs the account search and filters the results by the configured statuses. */
    public IQueryResultList<CustAccountSearchResult> runQueryWrapResults(
            Collection<IKeyedValue<String, ?>> argFields) {
        CustAccountSearchModel searchModel = getModel();
        // The model carries the scoped account type's name into the helper search, so
        // getCustAccountType must be set in scope before this runs.
        searchModel.setCustAccountType(getCustAccountType().getName());

        IQueryResultList<CustAccountSearchResult> results = QueryResultList.makeList(
            _accountHelper.searchForAccounts(searchModel, _stationState.getRetailLocationId()),
            CustAccountSearchResult.class);

        // State codes are looked up only when they will be filtered on; without STATUS parameters
        // the results keep the state codes the query returned.
        if (_statuses != null) {
            checkAccountStatus(results);
        }
        return filterResultList(results);
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // For example, two STATUS parameters with values X and Y give the set {X, Y}; any other
        // parameter name goes to the superclass.
        if (PARAM_STATUS.equalsIgnoreCase(argName)) {
            if (_statuses == null) {
                _statuses = new HashSet<>();
            }
            _statuses.add(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Check the state of each account in the {@code results} and set it on the
     * {@link CustAccountSearchResult#setAccountStateCode(String)}.
     *
     * @param results the query results
     */
    protected void checkAccountStatus(List<CustAccountSearchResult> results) {
        for (CustAccountSearchResult res: results) {
            // A manager is taken from the provider for each result, and the result's account code
            // is used as the account type name; a null model leaves that result's state code
            // unchanged.
            ICustomerAccountMaintModel mod = _amProvider.get().getCurrentCustAccountModel(CustomerAccountType.forName(res.getAccountCode()), res.getAccountId());
            if (mod != null) {
                res.setAccountStateCode(mod.getAccount().getCustAccountStateCode());
            }
        }
    }

    /**
     * Filter list down based on specified criteria.
     *
     * @param argResult result list
     *
     * @return filtered result list
     */
    protected IQueryResultList<CustAccountSearchResult> filterResultList(
            IQueryResultList<CustAccountSearchResult> argResult) {
        if (_statuses != null) {
            // Removal goes through the iterator, so the list passed in is filtered in place and
            // returned. For example, with statuses {X} and results in states X, Y, X, two results
            // remain.
            Iterator<CustAccountSearchResult> iter = argResult.iterator();

            while (iter.hasNext()) {
                CustAccountSearchResult result = iter.next();
                if (!_statuses.contains(result.getAccountStateCode())) {
                    if (isDebugEnabled_) {
                        logger_.debug("Filtering out account [" + result.getAccountId() + "] " +
                            "with status [" + result.getAccountStateCode() + "].");
                    }
                    iter.remove();
                }
            }
        }
        return argResult;
    }

    /**
     * Returns the customer account type being used
     *
     * @return the {@link ICustomerAccountType} being used
     */
    protected final ICustomerAccountType getCustAccountType() {
        // Returns null when no account type is in scope.
        return (ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE);
    }

    @Override
    protected String getNoCriteriaPrompt() {
        return "NO_CUST_ACCT_SEARCH_CRITERIA";
    }

    @Override
    protected boolean showListIfOne() {
        return true;
    }

    /** {@inheritDoc} */
    @Override
    protected void setSelectedResult(ICustomerAccount argDataModel) {
        // no-op implementation.
    }

    /**
     * Handle additional events beyond what this class supports.
     *
     * @param argSelection result selection
     * @param argKey key for action selected
     *
     * @return op response
     */
    protected abstract IOpResponse handleAdditionalSetSelection(CustAccountSearchResult argSelection,
            IXstActionKey argKey);

    /**
     * Handle Before Data Action.
     * @param argEvent event
     * @return op response
     */
    protected IOpResponse handleAdditionBeforeDataAction(IXstEvent argEvent) {
        // The default returns null; subclasses override this to add their own handling before a
        // data action.
        return null;
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleAfterDataAction(IXstEvent argEvent) {
        if (argEvent != null && this.getOpState() != null) {
            CustAccountSearchModel m = getModel();
            // The id is read before revertChanges, which would discard it; m and editModel are the
            // same model.
            String custAccountId = (String) m.getValue("custAccountId");
            if (custAccountId != null && custAccountId.trim().length() > 0) {
                IEditModel editModel = this.getModel();
                // Reverting first means the new search uses only the account id and ignores any
                // other criteria that were entered. A blank or whitespace-only id falls through to
                // the superclass.
                editModel.revertChanges();
                editModel.setValue("custAccountId", custAccountId);
                return handleSearch(editModel.getChanges());
            }
        }
        return super.handleAfterDataAction(argEvent);
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argEvent) {
        IXstEvent event = (IXstEvent) this.getScopedValue(ValueKeys.STORED_EVENT);
        // Hardware input is ignored while the result list is showing, so scanning an account then
        // does not restart the search.
        if (event instanceof IHardwareInputEvent && this.getOpState() != SHOWING_LIST) {
            // The stored event is cleared before searching, so a later data action does not search
            // on it again.
            clearScopedValue(ValueKeys.STORED_EVENT);
            return handleCustAccountIdSearch(EncString.getSensitiveData(((IHardwareInputEvent) event).getInputData().getData()));
        }
        return handleAdditionBeforeDataAction(argEvent);
    }

    /**
     * Handles Search Criteria
     * @param argAccountId account id
     * @return an {@link IOpResponse}
     */
    protected IOpResponse handleCustAccountIdSearch(String argAccountId) {
        IEditModel editModel = this.getModel();
        // Other criteria are discarded, so the search runs on the account id alone.
        editModel.revertChanges();
        editModel.setValue("custAccountId", argAccountId);
        return handleSearch(editModel.getChanges());
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleListSelection(IXstEvent argEvent) {
        CustAccountSearchResult selected = (CustAccountSearchResult) argEvent.getData();
        // Assumes the event is an IXstDataAction whose data is a CustAccountSearchResult; any
        // other event type fails the cast.
        IXstActionKey actionKey = ((IXstDataAction) argEvent).getActionKey();
        if (selected == null) {
            // With no selection, the op returns to AFTER_REQUEST and re-runs with a null event.
            setOpState(AFTER_REQUEST);
            return handleOpExec(null);
        }

        return handleAdditionalSetSelection(selected, actionKey);
    }

}
