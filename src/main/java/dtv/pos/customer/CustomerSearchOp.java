/*
 * Runs the customer search form: criteria come either from typed form fields or from card swipes
 * and other hardware input, are passed to the customer helper as key/value pairs, and the chosen
 * party is stored as the scoped selected customer. Hardware events are handled in
 * handleBeforeDataAction, which writes the scanned id into the model and searches at once; form
 * submission goes through handleFormResponse. runQueryWrapResults records why a query came back
 * empty in _noResultsReason, and getNoResultsPromptKey reads that value afterwards, so the prompt
 * reflects the latest query. Results with limited read privilege are refused both when picked from
 * the list and when set as the selection.
 */
package dtv.pos.customer;

import dtv.data2.access.IObjectId;
import dtv.data2.access.IQueryResultList;
import dtv.data2x.impl.req.TooManyRecordsFoundException;
import dtv.hardware.events.CustomerCardEvent;
import dtv.hardware.events.EmployeeCardEvent;
import dtv.hardware.events.ICustomerCardEvent;
import dtv.hardware.events.IHardwareInputEvent;
import dtv.hardware.types.InputType;
import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractSearchFormOp;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.util.IKeyedValue;
import dtv.util.KeyValuePair;
import dtv.util.StringUtils;
import dtv.util.config.ConfigUtils;
import dtv.util.config.ParameterConfig;
import dtv.util.crypto.EncString;
import dtv.xst.crm.cust.ICustomerQueryResult;
import dtv.xst.crm.exceptions.InvalidUserException;
import dtv.xst.crm.impl.cust.SecurityPrivilegeType;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.crm.PartyId;

import java.util.Collection;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CustomerSearchOp extends AbstractSearchFormOp<ICustomerQueryResult, IParty, CustomerSearchModel>
        implements IXstEventObserver, IReversibleOp {

    /**
     * getObservedEvents returns this same array instance to every caller.
     */
    private static final IXstEventType[] EVENTS = {
        InputType.INPUT_CUSTOMER_CARD, InputType.INPUT_ID_CARD, InputType.INPUT_EMPLOYEE_CARD,
        InputType.INPUT_MSR_OTHER, InputType.INPUT_ACCOUNT_RECEIVABLE, InputType.INPUT_DRIVERS_LICENSE
    };

    private static final String PARAM_RESULTS_PROMPT = "RESULTS_PROMPT";
    private static final String PARAM_IGNORE_CURRENT_PARTY = "IGNORE_CURRENT_PARTY";
    private static final String PARAM_PRIMARY_ADDRESS_ONLY = "PrimaryOnly";
    private static final String PARAM_ADD_CUSTOMER_CHAIN = "AddCustomerChain";
    private static final String PARAM_EDIT_CUSTOMER_CHAIN = "EditCustomerChain";
    private static final String PARAM_ALWAYS_VIEW_CUSTOMER = "AlwaysViewCustomer";

    private static final Logger _logger = LogManager.getLogger(CustomerSearchOp.class);

    private String resultsPromptKey_ = null;
    /**
     * When true, reversing this op leaves the scoped selected customer in place instead of
     * clearing it.
     */
    private boolean ignoreCurrentParty_ = false;

    private boolean _primaryAddressOnly = false;

    /**
     * Starts true and changes only when an action carries a CustomerRequired parameter; the value
     * then stays for later events on this instance.
     */
    private boolean _customerRequired = true;

    private OpChainKey _addCustomerChain = null;
    private OpChainKey _editCustomerChain = null;

    /**
     * Reset to NO_RECORDS before each query and replaced by the catch blocks in
     * runQueryWrapResults.
     */
    private CustomerUtil.NoResultsReason _noResultsReason = CustomerUtil.NoResultsReason.NO_RECORDS;

    /**
     * Set when the operator picks a row from the list and cleared on reverse; either this or
     * _viewCustomerAlways sends a completed selection on to the edit chain.
     */
    private boolean _viewCustomerSelected = false;
    private boolean _viewCustomerAlways = false;

    @Inject
    private CustomerHelper _customerHelper;

    @Inject
    private SysConfigAccessor _sysConfig;

    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        if (!ignoreCurrentParty_) {
            clearScopedValue(ValueKeys.SELECTED_CUSTOMER);
        }
        _viewCustomerSelected = false;
        return HELPER.completeResponse();
    }

    /**
     * Names are matched ignoring case, and any unknown name goes to the superclass; the two chain
     * parameters are turned into keys with OpChainKey.valueOf.
     */
    @Override
    public void setParameter(String argName, String argValue) {
        if (PARAM_RESULTS_PROMPT.equalsIgnoreCase(argName)) {
            resultsPromptKey_ = argValue;
        }
        else if (PARAM_IGNORE_CURRENT_PARTY.equalsIgnoreCase(argName)) {
            ignoreCurrentParty_ = ConfigUtils.toBoolean(argValue);
        }
        else if (PARAM_PRIMARY_ADDRESS_ONLY.equalsIgnoreCase(argName)) {
            _primaryAddressOnly = ConfigUtils.toBoolean(argValue);
        }
        else if (PARAM_ADD_CUSTOMER_CHAIN.equalsIgnoreCase(argName)) {
            _addCustomerChain = OpChainKey.valueOf(argValue);
        }
        else if (PARAM_EDIT_CUSTOMER_CHAIN.equalsIgnoreCase(argName)) {
            _editCustomerChain = OpChainKey.valueOf(argValue);
        }
        else if (PARAM_ALWAYS_VIEW_CUSTOMER.equalsIgnoreCase(argName)) {
            _viewCustomerAlways = ConfigUtils.toBoolean(argValue);
        }
        else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected CustomerSearchModel createModel() {
        CustomerSearchModel model = new CustomerSearchModel();
        return model;
    }

    @Override
    protected DataActionGroupKey getActionGroupKey() {
        // a required customer cannot be skipped
        return _customerRequired ? DataActionGroupKey.NO_SKIP : DataActionGroupKey.DEFAULT;
    }

    protected String getBaseFormKey() {
        return "CUSTOMER_SEARCH";
    }

    @Override
    protected String getNoCriteriaPrompt() {
        return "NO_CUST_SEARCH_CRITERIA";
    }

    protected String getNoResultsPromptKey() {
        return _noResultsReason.getPromptKey();
    }

    protected String getSearchResultsPromptKey() {
        return resultsPromptKey_;
    }

    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argEvent) {
        // Any action event may carry CustomerRequired, which decides through getActionGroupKey
        // whether the skip action is offered.
        if (argEvent instanceof IXstAction) {
            IXstAction action = (IXstAction) argEvent;

            if (action.getParameters() != null) {
                for (ParameterConfig parameter : action.getParameters()) {
                    // Unlike setParameter, this name is compared with case.
                    if ("CustomerRequired".equals(parameter.getName())) {
                        _customerRequired = ConfigUtils.toBoolean(parameter.getValue());
                    }
                }
            }
        }

        // The checks run in order, so a CustomerCardEvent is searched by customer number before
        // the broader ICustomerCardEvent test, which searches by loyalty number, can match it.
        if (argEvent instanceof CustomerCardEvent) {
            CustomerCardEvent event = (CustomerCardEvent) argEvent;
            String idField = CustomerSearchModel.CUSTOMER_NUMBER_FIELD;
            String id = EncString.getSensitiveData(event.getAccountNumber());
            return handleIdSearch(id, idField);
        }

        if (argEvent instanceof ICustomerCardEvent) {
            ICustomerCardEvent event = (ICustomerCardEvent) argEvent;
            String idField = CustomerSearchModel.LOYALTY_NUMBER_FIELD;
            String id = EncString.getSensitiveData(event.getAccountNumber());
            return handleIdSearch(id, idField);
        }

        // Any other hardware input uses its string data: an employee card searches the employee
        // number field and every other kind searches the loyalty number field.
        if (argEvent instanceof IHardwareInputEvent) {
            String id = argEvent.getStringData();
            String idField;
            if (argEvent instanceof EmployeeCardEvent) {
                idField = CustomerSearchModel.EMPLOYEE_NUMBER_FIELD;
            }
            else {
                idField = CustomerSearchModel.LOYALTY_NUMBER_FIELD;
            }
            return handleIdSearch(id, idField);
        }

        // Events that are not card or hardware input keep the superclass behavior.
        return super.handleBeforeDataAction(argEvent);
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        IXstActionKey key = argAction.getActionKey();

        // Check if adding a party
        if (key == FormConstants.NEW) {
            // The new party is built from the fields the operator has changed so far and the
            // store's retail location id.
            IParty customer = _customerHelper.createParty(
                    getModel().getChanges(), _stationState.getRetailLocationId());

            setScopedValue(ValueKeys.SELECTED_CUSTOMER, customer);

            // The model's country is copied onto the new party's primary locale only when that
            // locale exists and the country is not empty.
            if (customer.getPrimaryLocaleInformation() != null &&
                !StringUtils.isEmpty(getModel().getCountry())) {
                customer.getPrimaryLocaleInformation().setCountry(getModel().getCountry());
            }

            return HELPER.getCompleteStackChainResponse(_addCustomerChain, argAction);
        }

        // check if an item in the list was selected
        if (SHOWING_LIST.equals(getOpState()) && key == FormConstants.SELECT) {
            _viewCustomerSelected = true;
            return handleListSelection(argAction);
        }

        return super.handleDataAction(argAction);
    }

    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        Collection<IKeyedValue<String, ?>> fields = getModel().getChanges();

        // If the changes include a state and the model holds a non-null state, the current country
        // is appended, e.g. state TX with country US adds the pair ("country", "US"); a changed
        // but null state adds nothing.
        if (!fields.isEmpty()) {
            /*
             * If a state was entered, add the current country as well
             */
            for (IKeyedValue<String, ?> field : fields) {
                String key = field.getKey();

                if (!key.equals("state")) {
                    continue;
                }

                if (getModel().getState() == null) {
                    continue;
                }

                String currentCountry = getModel().getCountry();
                fields.add(new KeyValuePair<>("country", currentCountry));
                // Ends the loop right after adding one country pair, so iteration does not go on
                // over the collection it just changed.
                break;
            }
        }

        return handleSearch(fields);
    }

    /**
     * Method handleIdSearch.
     * @param argId the id
     * @param argFieldName the field name
     * @return type IOpResponse
     */
    protected IOpResponse handleIdSearch(String argId, String argFieldName) {
        // The scanned id goes in through the model, so other changes the model already reports are
        // sent in the same search.
        IEditModel editModel = getModel();
        editModel.setValue(argFieldName, argId);

        return handleSearch(editModel.getChanges());
    }

    /**
     * Blocks selection of customers with limited read access.
     */
    @Override
    protected IOpResponse handleListSelection(IXstEvent argEvent) {
        Object selectedResult = argEvent.getData();
        // Only ICustomerQueryResult rows are checked for privilege; anything else goes straight to
        // the superclass.
        if (selectedResult instanceof ICustomerQueryResult) {
            String secPrivilege = ((ICustomerQueryResult) selectedResult).getSecurityPrivilege();

            if (secPrivilege != null && (SecurityPrivilegeType.LIMITED_READ.matches(secPrivilege))) {
                return HELPER.getPromptResponse(getNoSecurityAccess(), new IFormattable[0]);
            }
        }

        return super.handleListSelection(argEvent);
    }

    @Override
    protected IOpResponse handleSetSelection(ICustomerQueryResult argSelected) {
        // A limited-access selection also clears any stored selected customer before the no-access
        // prompt.
        if (isLimitedAccessCustomer(argSelected)) {
            clearScopedValue(ValueKeys.SELECTED_CUSTOMER);
            return HELPER.getPromptResponse(getNoSecurityAccess(), new IFormattable[0]);
        }

        IOpResponse response = super.handleSetSelection(argSelected);

        // The edit chain replaces the response only when the superclass finished and a view flag
        // is set; with both flags false the superclass response is returned unchanged.
        if (response.getOpStatus().isComplete() && (_viewCustomerSelected || _viewCustomerAlways)) {
            response = HELPER.getCompleteStackChainResponse(_editCustomerChain);
        }

        return response;
    }

    protected IOpResponse handleSkip() {
        return HELPER.completeCurrentChainResponse();
    }

    /**
     * Method isLimitedAccessCustomer.
     * @param selectedResult ICustomerQueryResult
     * @return boolean
     */
    protected boolean isLimitedAccessCustomer(ICustomerQueryResult selectedResult) {
        // A null result or a null privilege counts as not limited.
        if (selectedResult != null && selectedResult.getSecurityPrivilege() != null
                && SecurityPrivilegeType.LIMITED_READ.matches(selectedResult.getSecurityPrivilege())) {
            return true;
        }
        return false;
    }

    @Override
    protected IParty retrieveResult(IObjectId argObjectId) {
        // The party is looked up by its id, the current retail location and the signed-in
        // operator's employee id.
        String userId = _stationState.getSystemUser().getOperatorParty().getEmployeeId();
        return _customerHelper.searchPartyById((PartyId) argObjectId,
                _stationState.getRetailLocationId(), userId);
    }

    protected IQueryResultList<ICustomerQueryResult> runQueryWrapResults(Collection<IKeyedValue<String, ?>> argFields) {
        try {
            // The primaryAddress criterion is added to the caller's own collection, so the passed
            // fields are modified.
            if (_primaryAddressOnly) {
                argFields.add(new KeyValuePair<String, Object>("primaryAddress", true));
            }

            // Reset on each attempt so a reason left by an earlier failed query does not show
            // after a later empty result.
            _noResultsReason = CustomerUtil.NoResultsReason.NO_RECORDS;
            return _customerHelper.searchForCustomers(argFields);
        }
        catch (TooManyRecordsFoundException ex) {
            _noResultsReason = CustomerUtil.NoResultsReason.TOO_MANY_RECORDS;
            _logger.info("Too many records found.");
        }
        catch (InvalidUserException ex) {
            _noResultsReason = CustomerUtil.NoResultsReason.INVALID_USER;
        }

        // Reached only after one of the two caught exceptions, with the matching reason already
        // stored for getNoResultsPromptKey.
        return null;
    }

    @Override
    protected void setSelectedResult(IParty argDataModel) {
        setScopedValue(ValueKeys.SELECTED_CUSTOMER, argDataModel);
    }

    @Override
    protected boolean showListIfOne() {
        // Whether a single match is still shown as a list comes from system configuration.
        return _sysConfig.showCustomerListIfOne();
    }
}
