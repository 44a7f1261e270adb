package dtv.pos.payroll.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.NumberUtils;

/**
 * A simple operation to prompt the user for updated values for
 * an employee's regular hours worked for the week. 
 * 
 */
public class PromptPayrollChangeHoursOp extends AbstractPromptOp {
	
	@Override
	public String getDefaultPromptKey() {
		return "PAYROLL_CHANGE_HOURS";
	}
	
	@Override
	public IOpResponse handlePromptResponse(IXstEvent argEvent) {
		// All we need to do to communicate the user's intentions 
		// from here is set a property.
		setScopedValue(ValueKeys.ENTERED_HOURS, 
			(!"".equals(argEvent.getStringData())) ? argEvent.getStringData() : (NumberUtils.ZERO + ""));
		
		return HELPER.completeResponse();
	}
}
