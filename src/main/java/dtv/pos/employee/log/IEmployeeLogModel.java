package dtv.pos.employee.log;

import dtv.logbuilder.model.ILoggableModel;
import dtv.xst.dao.hrs.IEmployee;

/**
 * Interface for the employee maintenance to be used on the logs.
 */
public interface IEmployeeLogModel extends ILoggableModel {
    /**
     * Returns the employee that created or updated.
     * 
     * @return The employee or null.
     */
    public IEmployee getEmployee();

    /**
     * Returns true if the employee is new, false if updating.
     * 
     * @return boolean
     */
    public boolean isNewEmployee();
}
