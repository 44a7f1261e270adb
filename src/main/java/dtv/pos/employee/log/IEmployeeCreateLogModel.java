package dtv.pos.employee.log;

/**
 * Interface for the employee creation log.
 */
public interface IEmployeeCreateLogModel extends IEmployeeLogModel {
    
}
