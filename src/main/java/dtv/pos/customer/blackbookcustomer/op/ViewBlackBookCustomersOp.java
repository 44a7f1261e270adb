/*
 * Form operation that lists the black book customers for an associate and opens a selected one for
 * editing. On first entry, and again on return from the edit chain, retrieveAndSetInitialData
 * searches the associate's customers, keeps one per ALTERNATE_ID, sorts them by last and then
 * first name and loads them into the edit model. The VIEW_CUSTOMER action reads the selected
 * party, stores it as SELECTED_CUSTOMER and runs the BLACKBOOK_CUSTOMER_MAINTENANCE_EDIT chain.
 * The private op states record which prompt or chain is pending, so handleBeforeDataAction can
 * resume in the right way on the next pass.
 */
package dtv.pos.customer.blackbookcustomer.op;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IObjectId;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2x.impl.req.NoRecordsFoundException;
import dtv.data2x.impl.req.TooManyRecordsFoundException;
import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.CustomerHelper;
import dtv.pos.customer.blackbookcustomer.AssociateInfo;
import dtv.pos.customer.blackbookcustomer.model.BlackBookCustomerEditModel;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.framework.op.OpState;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.service.ServiceUnavailableException;
import dtv.xst.crm.cust.ICustomerQueryResult;
import dtv.xst.crm.exceptions.InvalidUserException;
import dtv.xst.crm.impl.cust.SecurityPrivilegeType;
import dtv.xst.crm.impl.cust.lookup.resp.CustomerQueryResult;
import dtv.xst.dao.crm.IParty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * ViewBlackBookCustomersOp Operation.
 */
public class ViewBlackBookCustomersOp extends AbstractFormOp<BlackBookCustomerEditModel> {

    private static final Logger _logger = LogManager.getLogger(ViewBlackBookCustomersOp.class);
    /**
     * An action to view a customer.
     */
    protected static final IXstDataActionKey VIEW_CUSTOMER = XstDataActionKey.valueOf("VIEW_CUSTOMER");

    /**
     * Per-instance states marking that a retrieval error prompt, a view-refusal or load-error
     * prompt, or the maintenance chain is outstanding; handleBeforeDataAction branches on each.
     */
    private final IOpState ERROR_PROMPT = new OpState("ERROR_PROMPT");
    private final IOpState INVALID_STATE = new OpState("INVALID_STATE");
    private final IOpState CUST_MAINT = new OpState("CUST_MAINT");

    /** The customer helper object. */
    @Inject protected CustomerHelper _customerHelper;

    @Override
    protected BlackBookCustomerEditModel createModel() {
        BlackBookCustomerEditModel editModel = new BlackBookCustomerEditModel();
        return editModel;
    }

    /**
     * Filters the list of customers so that only one entry per relate ID (ALTERNATE_ID) remains.
     *
     * @param argCustomers the customers to filter
     * @return List<ICustomerQueryResult>
     */

    protected List<ICustomerQueryResult> filterDuplicateAddress(List<? extends ICustomerQueryResult> argCustomers) {
        // Keeps the first result seen for each ALTERNATE_ID. For ids A, B, A the third result is
        // dropped and two remain. Results with no ALTERNATE_ID share the null key, so only the
        // first of them survives.
        Map<String, ICustomerQueryResult> filteredResult = new HashMap<String, ICustomerQueryResult>();

        for (ICustomerQueryResult current : argCustomers) {
            String relateId = (String) current.get("ALTERNATE_ID");
            if (!filteredResult.containsKey(relateId)) {
                filteredResult.put(relateId, current);
            }
        }

        // HashMap iteration order is arbitrary, so the returned list is in no set order; the
        // caller sorts it afterward.
        return new ArrayList<ICustomerQueryResult>(filteredResult.values());
    }

    @Override
    protected String getFormKey() {
        return "BLACKBOOK_CUSTOMER_MAINTENANCE";
    }

    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argAction) {
        // If there is no op state we need to establish our initial data.
        if (getOpState() == null) {
            return retrieveAndSetInitialData();
        }
        // Check the op state to see if we are returning from customer maintenance
        else if (CUST_MAINT.equals(getOpState())) {
            // AFTER_REQUEST is set before reloading so that later events fall through to the
            // default handling. If the reload fails, it replaces this with ERROR_PROMPT.
            setOpState(AFTER_REQUEST);
            // reload the black book customer list
            return retrieveAndSetInitialData();
        }
        else if (ERROR_PROMPT.equals(getOpState())) {
            // A retrieval error prompt was dismissed, so the operation backs up instead of showing
            // the list form.
            return HELPER.getBackupResponse();
        }
        else if (INVALID_STATE.equals(getOpState())) {
            // After a view-refusal or view-error prompt the form is shown again with the list
            // already loaded, and AFTER_REQUEST sends later events down the default path.
            setOpState(AFTER_REQUEST);
            return handleDisplayAgain();
        }
        else {
            return super.handleBeforeDataAction(argAction);
        }
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        IXstActionKey key = argAction.getActionKey();

        if (VIEW_CUSTOMER.equals(key)) {

            // Assumes at least one customer is selected and takes only the first selection. The
            // list model selects the first element whenever customers are loaded. The cast needs
            // the element to be a CustomerQueryResult.
            CustomerQueryResult selectedCust = (CustomerQueryResult) ((BlackBookCustomerEditModel) getModel()).getCustModel()
                .getSelectedElements()
                .get(0);

            // First check if the customer is allowed to be viewed
            String secPrivilege = selectedCust.getSecurityPrivilege();

            // Don't allow view if limited access security privilege constraint applies
            if (secPrivilege != null && SecurityPrivilegeType.LIMITED_READ.matches(secPrivilege)) {
                // INVALID_STATE makes the next pass show the form again once the prompt is
                // dismissed.
                setOpState(INVALID_STATE);
                return HELPER.getPromptResponse("LIMITED_ACCESS_SECURITY_TASK_CUST");
            }

            try {

                IObjectId currentObjectId = selectedCust.getObjectId();
                // The full party is read by the search result's object id. If it is not found, the
                // catch below gives the CUSTOMER_NOT_FOUND prompt.
                IParty retrievedCustomer = (IParty) DataFactory.getObjectById(currentObjectId);
                String userId = _stationState.getSystemUser().getOperatorParty().getEmployeeId();

                // A failure here never reaches the outer catches, so it produces no error prompt
                // and the edit continues.
                try {
                    // Populate the customer with additional details
                    _customerHelper.populateCustomer(retrievedCustomer, _stationState.getRetailLocationId(), userId);
                }
                catch (Exception e) {
                    // Ignore any issues, just populate local DB customer
                }

                setScopedValue(ValueKeys.SELECTED_CUSTOMER, retrievedCustomer);

                // Invoke the black book customer maintenance chain to perform the edit
                setOpState(CUST_MAINT);
                // CUST_MAINT is set before the wait-stack chain starts. When the chain returns,
                // handleBeforeDataAction reloads the list, so it reflects any edits.
                return HELPER.getWaitStackChainResponse(OpChainKey.valueOf("BLACKBOOK_CUSTOMER_MAINTENANCE_EDIT"));

            }
            catch (ObjectNotFoundException ex) {
                _logger.error("Customer Not Found", ex);
                setOpState(INVALID_STATE);
                return HELPER.getPromptResponse("CUSTOMER_NOT_FOUND");
            }
            catch (Exception ex) {
                // Any other failure, including one while reading the operator's employee id, ends
                // in the generic VIEWING_CUSTOMER_ERROR prompt, and the form is shown again
                // afterward.
                _logger.error("Unable to view customer", ex);
                setOpState(INVALID_STATE);
                return HELPER.getPromptResponse("VIEWING_CUSTOMER_ERROR");
            }
        }

        // Default handling
        return super.handleDataAction(argAction);
    }

    /**
     * This method retrieves the black book customer list and sets that information onto the edit model which will be
     * used by the various user interface hooks.
     *
     * @return null response unless there is an error
     */
    protected IOpResponse retrieveAndSetInitialData() {

        // Starts empty, so a NoRecordsFoundException leaves an empty list to display.
        List<ICustomerQueryResult> customers = new ArrayList<>();
        // The associate whose list is shown. When none is in scope, the current operator is used,
        // with the name formatted as a basic name for view output.
        AssociateInfo selectedAssociate = (AssociateInfo) getScopedValue(ValueKeys.CURRENT_BLACKBOOK_ASSOCIATE);

        // default to the current operator as associate
        if (selectedAssociate == null) {
            IParty currentEmployee = _stationState.getSystemUser().getOperatorParty();
            String empName = _formattables.getSimpleFormattable(currentEmployee, FormatterType.BASIC_NAME)
                .toString(OutputContextType.VIEW);

            selectedAssociate = new AssociateInfo(currentEmployee.getEmployeeId(), empName);
        }

        String associateId = selectedAssociate.getEmployeeId();

        try {

            customers = _customerHelper.searchForBlackBookCustomers(associateId);
            // Duplicates are removed before sorting because the filter returns its entries in hash
            // order.
            customers = filterDuplicateAddress(customers);
            Collections.sort(customers, new Comparator<ICustomerQueryResult>() {

                @Override
                public int compare(ICustomerQueryResult argO1, ICustomerQueryResult argO2) {
                    // Compares last names ignoring case and then first names. For example, "smith,
                    // Bob" and "Smith, Ann" tie on last name, so Ann sorts first.
                    int result = argO1.getLastName().compareToIgnoreCase(argO2.getLastName());
                    if (result != 0) {
                        return result;
                    }
                    return argO1.getFirstName().compareToIgnoreCase(argO2.getFirstName());
                }

            });

        }
        catch (NoRecordsFoundException e) {
            // No records: an empty list is shown.
        }
        catch (TooManyRecordsFoundException ex) {
            // Each search failure logs the error, sets ERROR_PROMPT and returns its prompt before
            // the model is changed, so the next pass backs out of the operation.
            _logger.info("Too many records found", ex);
            setOpState(ERROR_PROMPT);
            return HELPER.getPromptResponse("TOO_MANY_BLACKBOOK_CUSTOMER_RECORDS");
        }
        catch (InvalidUserException ex) {
            _logger.info("Unable to view customer", ex);
            setOpState(ERROR_PROMPT);
            return HELPER.getPromptResponse("INVALID_RELATE_USER");
        }
        catch (ServiceUnavailableException ex) {
            _logger.info("Unable to view customer", ex);
            setOpState(ERROR_PROMPT);
            return HELPER.getPromptResponse("SERVICE_UNAVAILABLE");
        }
        catch (Exception ex) {
            _logger.info("Unable to view customer", ex);
            setOpState(ERROR_PROMPT);
            return HELPER.getPromptResponse("BLACKBOOK_CUSTOMER_RETRIEVE_ERROR");
        }

        ((BlackBookCustomerEditModel) getModel()).setAssociateName(selectedAssociate.getEmployeeFullName());
        ((BlackBookCustomerEditModel) getModel()).setCustomers(customers);

        // On success nothing is returned, and handleBeforeDataAction passes this null on as its
        // own response.
        return null;

    }
}
