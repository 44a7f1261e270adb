/*
 * Asks the user to confirm posting payroll for one employee over the selected pay period. The
 * inherited yes/no handling ends the chain on No and completes this op otherwise.
 */
package dtv.pos.payroll.op;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.util.DateRange;
import dtv.xst.dao.hrs.IEmployee;

/**
 * Prompts to confirm accepting the selected pay period for the selected employee
 * 
 */
public class PromptPostEmpPayrollConfirmationOp extends PayrollPromptYesNoOp{     
	
	/**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "POST_PAYROLL_CONFIRMATION_PER_EMPLOYEE";     
    }
        
	/**
     * {@inheritDoc}
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {        
    	// Retrieve the currently selected date range.
		DateRange range = (DateRange) getScopedValue(ValueKeys.SELECTED_DATE_RANGE);
		// The prompt arguments are, in order, the range start date and end date as short dates and
		// the selected employee's id as a literal. The prompt text must refer to them in those
		// positions.
		IFormattable[] args = {
			_formattables.getSimpleFormattable(range.getStartDate(), FormatterType.DATE_SHORT),
			_formattables.getSimpleFormattable(range.getEndDate(), FormatterType.DATE_SHORT),
			_formattables.getLiteral(((IEmployee) getScopedValue(ValueKeys.SELECTED_EMPLOYEE)).getEmployeeId())
		};
		
		return args;        
    }
}
