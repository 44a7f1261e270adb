package dtv.pos.employee.log;

import dtv.logbuilder.model.AbstractLogModel;
import dtv.xst.dao.hrs.IEmployee;

/**
 * Abstract model class for the employee logs.
 */
public abstract class AbstractEmployeeLogModel extends AbstractLogModel implements IEmployeeLogModel {
    /**
     * Fixed at construction; subclasses only supply the action text and whether the employee is
     * new.
     */
    private final IEmployee employee_;

    /**
     * Constructor.
     * 
     * @param argEmployee
     *            The employee.
     */
    public AbstractEmployeeLogModel(IEmployee argEmployee) {
        employee_ = argEmployee;
    }

    /* (non-Javadoc)
     * @see dtv.pos.employee.log.IEmployeeLogModel#getEmployee()
     */
    @Override
    public IEmployee getEmployee() {
        return employee_;
    }

}
