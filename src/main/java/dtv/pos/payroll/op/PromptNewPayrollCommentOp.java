package dtv.pos.payroll.op;

import dtv.pos.common.TransactionHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.payroll.PayrollHelper;
import dtv.pos.timeclock.timecard.op.PromptTimecardRecordCommentOp;
import dtv.util.DateRange;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.thr.IPayrollNotes;

import javax.inject.Inject;

/**
 * An operation to prompt the user for a new payroll comment, then persist the new
 * entry.
 * 
*/
public class PromptNewPayrollCommentOp extends PromptTimecardRecordCommentOp {

	@Inject private PayrollHelper _payrollHelper;
	
	@Override
	public IOpResponse handlePromptResponse(IXstEvent argEvent) {
		DateRange range = (DateRange) getScopedValue(ValueKeys.SELECTED_DATE_RANGE);
		
		// Create a new payroll notes object and save it.
		IPayrollNotes comment = _payrollHelper.createPayrollNotes(
			                                           ((IEmployee) getScopedValue(ValueKeys.SELECTED_EMPLOYEE)).getPartyId(), range.getEndDate());
		comment.setNoteText((String) getScopedValue(ValueKeys.ENTERED_COMMENT));
		// Queued with the transaction rather than written at once.
		TransactionHelper.addPersistable(comment);
		return HELPER.completeResponse();
	}
}
