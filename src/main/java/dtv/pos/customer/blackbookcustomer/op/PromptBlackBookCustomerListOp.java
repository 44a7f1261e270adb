/*
 * Shows the customers tied to the associate held in scope and opens customer maintenance for the
 * one chosen. handleInitialState searches, removes results sharing an ALTERNATE_ID value and sorts
 * them into _customerList before the base prompt runs; getPromptList and getPromptArgs then supply
 * the list and the associate's name. Search failures and limited-read selections set SHOWING_ERROR
 * and show a message, and the next handleOpExec in that state backs out instead of redisplaying
 * the list.
 */
package dtv.pos.customer.blackbookcustomer.op;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IObjectId;
import dtv.data2x.impl.req.NoRecordsFoundException;
import dtv.data2x.impl.req.TooManyRecordsFoundException;
import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.CustomerHelper;
import dtv.pos.customer.blackbookcustomer.AssociateInfo;
import dtv.pos.employee.IEmployeeHelper;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.service.ServiceUnavailableException;
import dtv.xst.crm.cust.ICustomerQueryResult;
import dtv.xst.crm.exceptions.InvalidUserException;
import dtv.xst.crm.impl.cust.SecurityPrivilegeType;
import dtv.xst.crm.impl.cust.lookup.resp.CustomerQueryResult;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.hrs.IEmployee;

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
 * Operation for prompting list of customer associated with a Black Book Associate
 */
@SuppressWarnings( { "HardCodedStringLiteral", "unused" })
public class PromptBlackBookCustomerListOp extends AbstractListPromptOp {
	private static final Logger _logger = LogManager.getLogger(PromptBlackBookCustomerListOp.class);
	@Inject
	protected IEmployeeHelper _employeeHelper;
	@Inject
	protected CustomerHelper _customerHelper;
	@Inject
	private FormatterFactory _formatters;
	// Filled by handleInitialState and read by getPromptList; it is replaced on each search, not
	// appended to.
	private List<ICustomerQueryResult> _customerList = new ArrayList<>();

	/*
	 * (non-Javadoc)
	 *
	 * @see dtv.pos.framework.op.AbstractListPromptOp#getDefaultPromptKey()
	 */
	@Override
	public String getDefaultPromptKey() {
		return "BLACKBOOK_CUSTOMERS_LIST";

	}

	/**
	 * {@inheritDoc}
	 *
	 * @see dtv.pos.framework.op.AbstractListPromptOp#handleOpExec(dtv.pos.iframework.event.IXstEvent)
	 */
	@Override
	public IOpResponse handleOpExec(IXstEvent argEvent) {

		// Once an error prompt has been shown, the next execution returns a backup response rather
		// than going on with the list.
		return (getOpState() == SHOWING_ERROR) ? HELPER.getBackupResponse() : super.handleOpExec(argEvent);
	}

	/**
	 * Opens customer maintenance for the selected customer unless access to it is limited.
	 *
	 * @see dtv.pos.framework.op.AbstractPromptOp#handlePromptResponse(dtv.pos.iframework.event.IXstEvent)
	 */
	@Override
	public IOpResponse handlePromptResponse(IXstEvent argEvent) {

		// List entries are the search results, so the event data is the chosen
		// CustomerQueryResult.
		CustomerQueryResult selectedCustomer = (CustomerQueryResult) argEvent.getData();
		String secPrivilege = selectedCustomer.getSecurityPrivilege();
		if (secPrivilege != null) {
			// A customer marked for limited read is not opened; an error prompt is shown and the
			// state is set so the next execution backs out.
			if (SecurityPrivilegeType.LIMITED_READ.matches(secPrivilege)) {
				setOpState(SHOWING_ERROR);
				return HELPER.getPromptResponse("LIMITED_ACCESS_SECURITY_TASK_CUST", new IFormattable[0]);
			}
		}

		IObjectId currentObjectId = selectedCustomer.getObjectId();
		// The full party record is loaded by the result's object id before it is populated.
		IParty retrievedCustomer = (IParty) DataFactory.getObjectById(currentObjectId);
		String userId = _stationState.getSystemUser().getOperatorParty().getEmployeeId();

		try {
			// Failure here is logged only; the loaded party is still stored and maintenance still
			// opens.
			_customerHelper.populateCustomer(retrievedCustomer, _stationState.getRetailLocationId(), userId);
		} catch (Exception e) {
			// the stored customer is selected even when it cannot be populated further
			_logger.error("Unable to populate customer", e);
		}

		setScopedValue(ValueKeys.SELECTED_CUSTOMER, retrievedCustomer);

		return HELPER.getStartChainResponse(OpChainKey.valueOf("CUSTOMER_MAINTENANCE_EDIT"));

	}

	// Keeps the first result seen for each ALTERNATE_ID value, so results A, A, B give two
	// entries; entries without the value share one null key and collapse to one. HashMap order is
	// lost, so the caller sorts the result afterwards.
	protected List<ICustomerQueryResult> filterDuplicateAddress(List<? extends ICustomerQueryResult> argCustomers) {
		Map<String, ICustomerQueryResult> filteredResult = new HashMap<>();

		for (ICustomerQueryResult current : argCustomers) {
			String relateId = (String) current.get("ALTERNATE_ID");
			if (!filteredResult.containsKey(relateId)) {
				filteredResult.put(relateId, current);
			}
		}
		return new ArrayList<>(filteredResult.values());
	}

	// Builds associates for the store's employees sorted by employee id, named by the basic name
	// formatter and kept to one entry per id; any error is logged and the entries gathered so far
	// are returned.
	protected Object[] getAssociatesToDisplay() {
		List<AssociateInfo> associates = new ArrayList<>();
		try {
			List<IEmployee> allStoreEmployee = _employeeHelper.getAllStoreEmployees(_stationState.getRetailLocationId());
			Collections.sort(allStoreEmployee, new Comparator<IEmployee>() {
				@Override
				public int compare(IEmployee argO1, IEmployee argO2) {
					return argO1.getEmployeeId().compareTo(argO2.getEmployeeId());
				}
			});

			for (IEmployee employee : allStoreEmployee) {
				String empName = _formatters.getFormatter(FormatterType.BASIC_NAME).format(employee.getParty(), OutputContextType.VIEW);
				AssociateInfo currentAssociate = new AssociateInfo(employee.getEmployeeId(), empName);
				if (!associates.contains(currentAssociate)) {
					associates.add(currentAssociate);
				}
			}
		} catch (Exception ex) {
			_logger.error("Error retrieving store employees", ex);
		}

		return associates.toArray();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see dtv.pos.framework.op.AbstractListPromptOp#getEmptyListPromptKey()
	 */
	@Override
	protected String getEmptyListPromptKey() {
		return "EMPTY_BLACKBOOK_LIST";
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see dtv.pos.framework.op.AbstractListPromptOp#getPromptArgs(dtv.pos.iframework.event.IXstEvent)
	 */
	@Override
	protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
		// Assumes an associate was stored in scope earlier, as PromptBlackBookAssocSelectionOp
		// does; the full name fills the prompt's single argument.
		AssociateInfo selectedAssociate = (AssociateInfo) getScopedValue(ValueKeys.CURRENT_BLACKBOOK_ASSOCIATE);

		/* Create a new formattable for the associate's name. */
		IFormattable fMsg = _formattables.getLiteral(selectedAssociate.getEmployeeFullName());

		return new IFormattable[] { fMsg };
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see dtv.pos.framework.op.AbstractListPromptOp#getPromptList(dtv.pos.iframework.event.IXstEvent)
	 */
	@Override
	protected Object[] getPromptList(IXstEvent argEvent) {
		// Returns the list built in handleInitialState, so that method must run first.
		return _customerList.toArray();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see dtv.pos.framework.op.AbstractListPromptOp#handleBeforeDisplayList(dtv.pos.iframework.event.IXstEvent, java.lang.Object[])
	 */
	@Override
	protected void handleBeforeDisplayList(IXstEvent argEvent, Object[] argListElements) {
		super.handleBeforeDisplayList(argEvent, argListElements);
	}

	/**
	 * Handle initialized state for the operation.
	 *
	 * @param argEvent - the current event
	 * @return response
	 */
	@Override
	protected IOpResponse handleInitialState(IXstEvent argEvent) {

		// An associate must already be in scope; the search uses its employee id.
		AssociateInfo selectedAssociate = (AssociateInfo) getScopedValue(ValueKeys.CURRENT_BLACKBOOK_ASSOCIATE);
		String associateId = selectedAssociate.getEmployeeId();

		try {

			_customerList = _customerHelper.searchForBlackBookCustomers(associateId);
			// Duplicates are filtered before sorting because the filter returns entries in HashMap
			// order.
			_customerList = filterDuplicateAddress(_customerList);
			Collections.sort(_customerList, new Comparator<ICustomerQueryResult>() {
				public int compare(ICustomerQueryResult argO1, ICustomerQueryResult argO2) {
					// Orders by last name, then first name, both ignoring case: "smith, Ann" comes
					// before "Smith, bob" since the last names tie and "Ann" precedes "bob".
					int result = argO1.getLastName().compareToIgnoreCase(argO2.getLastName());
					if (result != 0) {
						return result;
					}
					return argO1.getFirstName().compareToIgnoreCase(argO2.getFirstName());
				}
			});

		} catch (NoRecordsFoundException e) {
			// no customers found; the list stays as it is
		} catch (TooManyRecordsFoundException ex) {
			// Each failure sets SHOWING_ERROR before returning its own message prompt, so the next
			// execution backs out; the final catch covers any other exception.
			setOpState(SHOWING_ERROR);
			_logger.info("Too many records found", ex);
			return HELPER.getPromptResponse("TOO_MANY_BLACKBOOK_CUSTOMER_RECORDS", new IFormattable[0]);
		} catch (InvalidUserException ex) {
			setOpState(SHOWING_ERROR);
			_logger.info("Unable to view customer", ex);
			return HELPER.getPromptResponse("INVALID_RELATE_USER", new IFormattable[0]);
		} catch (ServiceUnavailableException ex) {
			setOpState(SHOWING_ERROR);
			_logger.info("Unable to view customer", ex);
			return HELPER.getPromptResponse("SERVICE_UNAVAILABLE", new IFormattable[0]);
		} catch (Exception ex) {
			setOpState(SHOWING_ERROR);
			_logger.info("Unable to view customer", ex);
			return HELPER.getPromptResponse("BLACKBOOK_CUSTOMER_RETRIEVE_ERROR", new IFormattable[0]);
		}

		// Reached after a successful search or when no records were found, in which case
		// _customerList keeps its previous contents.
		return super.handleInitialState(argEvent);
	}
}
