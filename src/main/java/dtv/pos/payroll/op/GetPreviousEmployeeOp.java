package dtv.pos.payroll.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.query.results.TimecardPayrollEmployeeResult;

import java.util.List;

/**
 * Operation that iterates backwards within a list of employees. It relies on
 * the employee list currently in scope.
 * 
 */
public class GetPreviousEmployeeOp extends GetNextEmployeeOp {
	@Override
	public IOpResponse handleOpExec(IXstEvent argEvent) {
		
		List<TimecardPayrollEmployeeResult> employees = 
				(List<TimecardPayrollEmployeeResult>) getScopedValue(ValueKeys.CURRENT_ACTIVE_EMPLOYEE_LIST);
		IEmployee currentEmp = (IEmployee) getScopedValue(ValueKeys.SELECTED_EMPLOYEE);
		// With index -1 or 0 the selection stays as it is. So the list does not wrap around, and
		// an employee missing from the list is never replaced.
		int index = getCurrentEmployeeIndex(employees, currentEmp);
		
		// Get the previous employee in the list, if there is one.
		if(index > 0) {
			setScopedValue(ValueKeys.SELECTED_EMPLOYEE, employees.get(index - 1).getPopulatedObjectParty());
		}
		
		return HELPER.completeResponse();
	}
}
