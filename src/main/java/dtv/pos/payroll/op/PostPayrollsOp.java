package dtv.pos.payroll.op;

import dtv.i18n.IFormattable;
import dtv.logbuilder.ILogBuilder;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.payroll.PayrollHelper;
import dtv.pos.payroll.PayrollLogObject;
import dtv.util.DateRange;

import java.util.Date;

import javax.inject.Inject;

/**
 * 
 * This operation posts the payroll for the selected date range.
 * 
 */
public class PostPayrollsOp extends AbstractPromptOp {
	
	@Inject private PayrollHelper _payrollHelper;
	@Inject private ILogBuilder _logBuilder;
	@Inject private SysConfigAccessor _sysConfig;	
	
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
		// records, pre-post the payroll and log the update.
		DateRange range = (DateRange) getScopedValue(ValueKeys.SELECTED_DATE_RANGE);
		// Stays null unless regular hours come from the time card. The log entry is saved only
		// when it is set.
		PayrollLogObject payrollLog = null;
		
		if(_sysConfig.getRegularHoursFromTimeCard()) {
			// Update payroll records.
			payrollLog = _payrollHelper.updatePayrollRecords(_transDateProvider, range, 
				                     false, _payrollHelper.getPayrollCategories(), _stationState.getRetailLocationId());
		}
		
		// pre-post
		Date startDate = range.getStartDate();
		Date endDate = range.getEndDate();		
		
				
		// The week counts as posted when this returns false. Posted with reposting off means
		// refuse.
		boolean payrollHasNotBeenPosted = _payrollHelper.checkPayrollHasNotBeenPostedForWeek(startDate, endDate, _stationState.getRetailLocationId()); 
		// The record update above has already run by this point. This return skips only the
		// pre-post and the log entry.
		if( !payrollHasNotBeenPosted && !_sysConfig.getAllowRepostingPayroll() ){	
			setOpState(POST_PROMPT);
			return HELPER.getPromptResponse("POSTED_PAYROLL_NOT_ALLOW_REPOST", new IFormattable[0]);
		}
		// Only non-posted payroll records are posted when posting per
		// employee is allowed and reposting is not.
		boolean onlyPostUnpostedPayroll = (_sysConfig.getAllowPostPayrollPerEmployee() && !_sysConfig.getAllowRepostingPayroll());		
		
	     _payrollHelper.prePostPayroll(startDate, endDate, onlyPostUnpostedPayroll, _stationState.getRetailLocationId());
		
		// Save the record in the log for tracking.
		if(payrollLog != null) {
			_logBuilder.saveLogEntry(payrollLog);
		}
		// Posting finishes before the base state, which shows the PAYROLL_HAS_BEEN_POSTED prompt.
		return super.handleInitialState(evt);
	}
}
