package dtv.pos.payroll.op;

import dtv.logbuilder.ILogBuilder;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.payroll.PayrollHelper;
import dtv.pos.payroll.PayrollLogObject;
import dtv.util.DateRange;
import dtv.xst.dao.hrs.IEmployee;

import java.util.Date;

import javax.inject.Inject;

/**
 * Posts payroll for the selected employee and date range, then confirms with the
 * PAYROLL_HAS_BEEN_POSTED prompt.
 */
public class PostEmployeePayrollOp extends AbstractPromptOp {

	@Inject
	private PayrollHelper _payrollHelper;
	@Inject
	private ILogBuilder _logBuilder;
	@Inject
	private SysConfigAccessor _sysConfig;

	@Override
	public String getDefaultPromptKey() {
		return "PAYROLL_HAS_BEEN_POSTED";
	}

	@Override
	public IOpResponse handlePromptResponse(IXstEvent argEvent) {
		return HELPER.completeResponse();
	}

	@Override
	protected IOpResponse handleInitialState(IXstEvent evt) {
		// Executed before the confirmation prompt: update the payroll
		// records, pre-post the employee's payroll and log the update.
		DateRange range = (DateRange) getScopedValue(ValueKeys.SELECTED_DATE_RANGE);
		// Stays null unless regular hours come from the time card, and only then is a log entry
		// saved.
		PayrollLogObject payrollLog = null;

		if(_sysConfig.getRegularHoursFromTimeCard()) {
			// Update payroll records.
			payrollLog = _payrollHelper.updatePayrollRecords(_transDateProvider,
				range, false, _payrollHelper.getPayrollCategories(),
				((IEmployee) getScopedValue(ValueKeys.SELECTED_EMPLOYEE)).getParty(), _stationState.getRetailLocationId());
		}

		// pre-post
		Date startDate = range.getStartDate();
		Date endDate = range.getEndDate();

		// Only non-posted payroll records are posted when posting per
		// employee is allowed and reposting is not.
		boolean onlyPostUnpostedPayroll = ((_sysConfig.getAllowPostPayrollPerEmployee()) && !_sysConfig
				.getAllowRepostingPayroll());

		// Example: with per-employee posting on and reposting off, only unposted records are
		// posted. With reposting on, the flag is false. This op checks for existing posts only
		// through that flag.
		_payrollHelper.prePostPayrollForEmployee(startDate, endDate,
			((IEmployee) getScopedValue(ValueKeys.SELECTED_EMPLOYEE)).getPartyId(),
			onlyPostUnpostedPayroll,
			_stationState.getRetailLocationId());

		// Save the record in the log for tracking.
		if (payrollLog != null) {
			// The log is written after pre-posting, so it follows both the record update and the
			// post.
			_logBuilder.saveLogEntry(payrollLog);
		}
		// All work is done before the base state, so the confirmation prompt appears only after
		// posting.
		return super.handleInitialState(evt);
	}
}
