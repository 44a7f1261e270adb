/*
 * Lists the payroll notes for the selected employee whose period ends on the selected range's end
 * date, fetched through the payroll helper. The list is for display only, and any response just
 * completes the op.
 */
package dtv.pos.payroll.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.payroll.PayrollHelper;
import dtv.util.DateRange;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.thr.IPayrollNotes;

import java.util.List;

import javax.inject.Inject;

/**
 * An operation to display all the payroll comments for a given
 * employee, for a given pay period.
 * 
 */
public class PromptPayrollCommentsOp extends AbstractListPromptOp {
	
	@Inject private PayrollHelper _payrollHelper;

	@Override
	public String getDefaultPromptKey() {
		return "PAYROLL_COMMENT_LIST";
	}
	
	@Override
	public IOpResponse handlePromptResponse(IXstEvent argEvent) {			
		return HELPER.completeResponse();
	}
	
	@Override
	protected String getEmptyListPromptKey() {
		return "EMPTY_PAYROLL_COMMENT_LIST";
	}
	
	@Override
	protected Object[] getPromptList(IXstEvent argEvent) {
		List<IPayrollNotes> comments = _payrollHelper.getPayrollComments(
			((IEmployee) getScopedValue(ValueKeys.SELECTED_EMPLOYEE)).getPartyId(),
			((DateRange) getScopedValue(ValueKeys.SELECTED_DATE_RANGE)).getEndDate());
		
		// Returning null for a missing or empty result marks the list as empty, which pairs with
		// the EMPTY_PAYROLL_COMMENT_LIST key above.
		if(comments == null || comments.isEmpty()) {
			return null;
		}
		
		return comments.toArray();
	}
	
	/**
	 * Even a single note is shown as a list.
	 */
	@Override
	protected boolean showListIfOne() {
		return true;
	}
	
}
