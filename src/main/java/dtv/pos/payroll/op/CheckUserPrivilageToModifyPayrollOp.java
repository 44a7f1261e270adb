/*
 * Gates edits to a pay period that has already been posted. isOperationApplicable runs the op only
 * when the payroll helper reports the selected date range as posted. When posting per employee is
 * configured, that check also uses the selected employee. The prompt response then either shows a
 * no-repost message, if reposting is disabled, or requests PAYROLL_REPOST authorization. Both that
 * message and a failed authorization set ERROR_MESSAGE_PROMPT, so the next execution ends the
 * current chain instead of letting the edit flow continue.
 */
package dtv.pos.payroll.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.op.req.SecurityResponse;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.payroll.PayrollHelper;
import dtv.util.DateRange;
import dtv.xst.dao.hrs.IEmployee;

import javax.inject.Inject;

/*
 * Check user privileges to modify payroll after the payroll has been
 * posted.
 */
public class CheckUserPrivilageToModifyPayrollOp extends AbstractPromptOp {

	@Inject private PayrollHelper _payrollHelper;
	@Inject private SysConfigAccessor _sysConfig;	

	@Override
	public String getDefaultPromptKey() {
		return "EDIT_AFTER_PAYROLL_POSTED";
	}
	
	@Override
	public IOpResponse handleOpExec(IXstEvent argEvent) {
		// Once either error message has been dismissed, the whole chain ends, so the ops that edit
		// payroll after this one never run.
		if(getOpState() == ERROR_MESSAGE_PROMPT){
			return HELPER.completeCurrentChainResponse();
		}
		return super.handleOpExec(argEvent);
	}	
	
	@Override
	public IOpResponse handlePromptResponse(IXstEvent argEvent){  
		if(!_sysConfig.getAllowRepostingPayroll()){
			setOpState(ERROR_MESSAGE_PROMPT);
			return HELPER.getPromptResponse("POSTED_PAYROLL_NOT_ALLOW_REPOST", new IFormattable[0]);
		}
		else{
			setOpState(SECURITY_PROCESSING);
			return HELPER.getSecurityAuthorizeResponse(new String[]{"PAYROLL_REPOST"}, null);
		}
	}

	@Override
	public boolean isOperationApplicable() {
		boolean posted = false;
		DateRange range = (DateRange) getScopedValue(ValueKeys.SELECTED_DATE_RANGE);
		
		if(_sysConfig.getAllowPostPayrollPerEmployee()){
			// SELECTED_DATE_RANGE must be in scope in both branches, and SELECTED_EMPLOYEE must
			// also be in scope as an IEmployee when posting per employee is on.
			posted = _payrollHelper.hasPayrollBeenPostedForEmployee(range.getStartDate(), range.getEndDate(), ((IEmployee)getScopedValue(ValueKeys.SELECTED_EMPLOYEE)).getPartyId(), _stationState.getRetailLocationId());
		}else{			
			posted = _payrollHelper.hasPayrollBeenPosted(range.getStartDate(), range.getEndDate(), _stationState.getRetailLocationId());
		}
		return posted;
	}
	

	@Override
	protected IOpResponse handleSecurityFailure(IXstEvent evt, SecurityResponse resp) {
		setOpState(ERROR_MESSAGE_PROMPT);
		return HELPER.getPromptResponse("EDIT_PAYROLL_AFTER_POST_SECURITY_FAIL", new IFormattable[0]);
	}
}
