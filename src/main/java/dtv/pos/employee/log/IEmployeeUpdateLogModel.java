package dtv.pos.employee.log;

/**
 * Interface for the employee update log.
 */
public interface IEmployeeUpdateLogModel extends IEmployeeLogModel {
}
