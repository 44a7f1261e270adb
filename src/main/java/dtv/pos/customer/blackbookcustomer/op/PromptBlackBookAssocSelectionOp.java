/*
 * Lets a user whose groups hold the Black Book view-all privilege pick one store associate from a
 * prompt list. The list is built from all employees of the current retail location, sorted by
 * employee id, named with the basic name formatter and kept to one entry per id. The chosen
 * AssociateInfo is stored in scope for later operations to read.
 */
package dtv.pos.customer.blackbookcustomer.op;

import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.blackbookcustomer.AssociateInfo;
import dtv.pos.customer.blackbookcustomer.BlackBookConstants;
import dtv.pos.employee.IEmployeeHelper;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.framework.security.SecurityUtil;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.hrs.IEmployee;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Operation for prompting for the Black Book Associate selection
 */
public class PromptBlackBookAssocSelectionOp extends AbstractListPromptOp {
	private static final Logger _logger = LogManager.getLogger(PromptBlackBookAssocSelectionOp.class);
	@Inject
	private SecurityUtil _securityUtil;
	@Inject
	protected IEmployeeHelper _employeeHelper;
	@Inject
	private FormatterFactory _formatters;

	/*
	 * (non-Javadoc)
	 *
	 * @see dtv.pos.framework.op.AbstractListPromptOp#getDefaultPromptKey()
	 */
	@Override
	public String getDefaultPromptKey() {
		return "ASSOCIATE_LIST";
	}

	/**
	 * Stores the selected associate.
	 *
	 * @see dtv.pos.framework.op.AbstractPromptOp#handlePromptResponse(dtv.pos.iframework.event.IXstEvent)
	 */
	@Override
	public IOpResponse handlePromptResponse(IXstEvent argEvent) {

		// The prompt's list entries are AssociateInfo objects, so the event data is the chosen
		// entry.
		AssociateInfo selectedAssociate = (AssociateInfo) argEvent.getData();
		setScopedValue(ValueKeys.CURRENT_BLACKBOOK_ASSOCIATE, selectedAssociate);

		return HELPER.completeResponse();

	}

	@Override
	public boolean isOperationApplicable() {

		// Without the privilege the operation is skipped, so no associate is stored by it.
		IAccessLevel access = _securityUtil.getAccessLevel(BlackBookConstants.VIEW_ALL_BLACKBOOK_CUSTOMERS_PRIVILEGE, _stationState.getSystemUser()
			.getGroupMembership());
		return access.isGranted();

	}

	protected Object[] getAssociatesToDisplay() {
		List<AssociateInfo> associates = new ArrayList<>();
		try {
			List<IEmployee> allStoreEmployee = _employeeHelper.getAllStoreEmployees(_stationState.getRetailLocationId());
			// Ids compare as strings, so "10" sorts before "9".
			Collections.sort(allStoreEmployee, new Comparator<IEmployee>() {
				@Override
				public int compare(IEmployee argO1, IEmployee argO2) {
					return argO1.getEmployeeId().compareTo(argO2.getEmployeeId());
				}
			});

			for (IEmployee employee : allStoreEmployee) {
				String empName = _formatters.getFormatter(FormatterType.BASIC_NAME).format(employee.getParty(), OutputContextType.VIEW);
				AssociateInfo currentAssociate = new AssociateInfo(employee.getEmployeeId(), empName);
				// contains uses AssociateInfo.equals, so a repeated employee id keeps only its
				// first, already sorted, entry.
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
		return null;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see dtv.pos.framework.op.AbstractListPromptOp#getPromptList(dtv.pos.iframework.event.IXstEvent)
	 */
	@Override
	protected Object[] getPromptList(IXstEvent argEvent) {
		// The list is rebuilt from the employee helper each time the prompt list is requested.
		return getAssociatesToDisplay();
	}
}
