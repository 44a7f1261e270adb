/*
 * Prepares an existing time off entry for replacement. It looks up the employee on
 * CURRENT_EMPLOYEE_TIME_OFF for the configured organization and stores that employee as
 * SELECTED_EMPLOYEE, then flags the entry void and also stores it under VOIDED_EMPLOYEE_TIME_OFF.
 */
package dtv.pos.scheduling.timeoff;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.hrs.EmployeeId;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.sch.IEmployeeTimeOff;

/**
 * Sets up editing of an existing Time Off entry: selects its employee and marks the entry as
 * voided.
 */
@SuppressWarnings("serial")
public class EditTimeOffOp
        extends Operation {
    /**
     * {@inheritDoc}
     */
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IEmployeeTimeOff timeOff = getScopedValue(ValueKeys.CURRENT_EMPLOYEE_TIME_OFF);
        EmployeeId empId = new EmployeeId();
        empId.setOrganizationId(ConfigurationMgr.getOrganizationId());
        empId.setEmployeeId(timeOff.getEmployeeId());
        IEmployee emp = DataFactory.getObjectByIdNoThrow(empId);
        setScopedValue(ValueKeys.SELECTED_EMPLOYEE, emp);
        // The same object stays under CURRENT_EMPLOYEE_TIME_OFF, so both keys point to one voided
        // instance until a later step stores a new current entry.
        timeOff.setVoid(true);
        setScopedValue(ValueKeys.VOIDED_EMPLOYEE_TIME_OFF, timeOff);
        return HELPER.completeResponse();
    }
}
