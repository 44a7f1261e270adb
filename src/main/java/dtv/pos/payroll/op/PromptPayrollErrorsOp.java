/*
 * Shows the payroll exception records for the selected date range at this store, with the
 * configured maximum daily payroll hours passed as an integer prompt argument. Choosing a record
 * puts that employee into SELECTED_EMPLOYEE and ends the current chain. A No action starts the
 * PRE_PAYROLL_MAINTENANCE chain instead. With no exceptions the op just completes, so the flow
 * moves on without any message.
 */
package dtv.pos.payroll.op;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.payroll.PayrollHelper;
import dtv.util.DateRange;
import dtv.xst.query.results.TimecardPayrollEmployeeResult;

import java.util.List;

import javax.inject.Inject;

/**
 * This operation displays an exception list based on the user's currently
 * selected date range.
 * 
 * 
 */
public class PromptPayrollErrorsOp extends AbstractListPromptOp {
	
	@Inject private PayrollHelper _payrollHelper;
	@Inject private SysConfigAccessor _sysConfig;

	@Override
	public String getDefaultPromptKey() {
		return "PAYROLL_ERROR_LIST";
	}
	
	@Override
	public IOpResponse handlePromptResponse(IXstEvent argEvent) {
		// The event data is one of the TimecardPayrollEmployeeResult rows built in getPromptList,
		// and its employee party becomes the selection that later ops read.
		TimecardPayrollEmployeeResult result = (TimecardPayrollEmployeeResult) argEvent.getData();
		setScopedValue(ValueKeys.SELECTED_EMPLOYEE, result.getPopulatedObjectParty());

		return HELPER.completeCurrentChainResponse();
	}
	
	@Override
	protected String getEmptyListPromptKey() {
		// A null key, together with the completing empty-list response below, means an empty
		// exception list shows no prompt.
		return null;
	}
	
	@Override
	protected IOpResponse getEmptyListPromptResponse() {
		return HELPER.completeResponse();
	}

	@Override
	protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
		return new IFormattable[] { _formattables.getSimpleFormattable(
				_sysConfig.getMaxDailyTotalPayrollHours(), FormatterType.INTEGER) };
	}
	
	@Override
	protected Object[] getPromptList(IXstEvent argEvent) {
		DateRange range = (DateRange) getScopedValue(ValueKeys.SELECTED_DATE_RANGE);
		List<TimecardPayrollEmployeeResult> result = _payrollHelper.getPayrollExceptionRecords(
				range.getStartDate(), range.getEndDate(), _stationState.getRetailLocationId());
		
		return result.toArray();
	}
	
	@Override
	protected IOpResponse handleDataAction(IXstDataAction argEvent) {
		
		// The action key is compared by reference to the NO constant, and every other data action
		// falls through to the base list handling.
		if (argEvent.getActionKey() == XstDataActionKey.NO) {			
			return HELPER.getStartChainResponse(OpChainKey.valueOf("PRE_PAYROLL_MAINTENANCE"));
		}
		
		return super.handleDataAction(argEvent);
	}
	
	@Override
	protected boolean showListIfOne() {
		return true;
	}
}
