package dtv.pos.employee.log;

import dtv.xst.dao.hrs.IEmployee;

/**
 * Model class for the employee creation log.
 */
public class EmployeeCreateLogModel extends AbstractEmployeeLogModel implements IEmployeeCreateLogModel {

    /**
     * Construct.
     * 
     * @param argEmployee
     *            The employee.
     */
    public EmployeeCreateLogModel(IEmployee argEmployee) {
        super(argEmployee);
    }

    /**
     * Action label for the creation log; the update model returns "Update" in the same slot.
     */
    public String getAction() {
        return "Add";
    }

    /* (non-Javadoc)
     * @see dtv.pos.employee.log.IEmployeeLogModel#isNewEmployee()
     */
    @Override
    public boolean isNewEmployee() {
        // Always true, marking the logged employee as newly created.
        return true;
    }

}
