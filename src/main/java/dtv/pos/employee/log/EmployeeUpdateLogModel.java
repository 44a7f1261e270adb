package dtv.pos.employee.log;

import dtv.xst.dao.hrs.IEmployee;

/**
 * Model class for employee update log.
 */
public class EmployeeUpdateLogModel extends AbstractEmployeeLogModel implements IEmployeeUpdateLogModel {

    /**
     * Construct.
     * 
     * @param argEmployee
     *            The employee.
     */
    public EmployeeUpdateLogModel(IEmployee argEmployee) {
        super(argEmployee);
    }

    /**
     * Action label for the update log, paired with isNewEmployee() returning false.
     */
    public String getAction() {
        return "Update";
    }

    /* (non-Javadoc)
     * @see dtv.pos.employee.log.IEmployeeLogModel#isNewEmployee()
     */
    @Override
    public boolean isNewEmployee() {
        return false;
    }

}
