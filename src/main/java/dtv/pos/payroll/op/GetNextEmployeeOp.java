package dtv.pos.payroll.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.query.results.TimecardPayrollEmployeeResult;

import java.util.List;

/**
 * Operation that iterates within a list of employees. It relies on the
 * employee list currently in scope.
 * 
 */
public class GetNextEmployeeOp extends Operation {

	
	public IOpResponse handleOpExec(IXstEvent argEvent) {
		
		List<TimecardPayrollEmployeeResult> employees = 
				(List<TimecardPayrollEmployeeResult>) getScopedValue(ValueKeys.CURRENT_ACTIVE_EMPLOYEE_LIST);
		IEmployee currentEmp = (IEmployee) getScopedValue(ValueKeys.SELECTED_EMPLOYEE);
		// The index is -1 when the current employee is not in the list.
		int index = getCurrentEmployeeIndex(employees, currentEmp);
		
		// Get the next employee in the list, if there is one.
		if(index < employees.size() - 1) {
			setScopedValue(ValueKeys.SELECTED_EMPLOYEE, employees.get(index + 1).getPopulatedObjectParty());
		}
		
		return HELPER.completeResponse();
	}
	
	/**
	 * Returns the position of the first entry whose party id matches the given employee, or -1 if
	 * none matches.
	 */
	protected int getCurrentEmployeeIndex(
			List<TimecardPayrollEmployeeResult> argEmployees, IEmployee argEmp) {
		int index = 0;
		for(TimecardPayrollEmployeeResult result : argEmployees) {
			if (argEmp.getPartyId() == result.getPopulatedObjectParty().getPartyId()) {
				return index;
			}
			index++;
		}
		return -1;
	}
}
