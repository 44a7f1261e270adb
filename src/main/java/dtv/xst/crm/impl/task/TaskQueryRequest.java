package dtv.xst.crm.impl.task;

import dtv.xst.crm.task.ITaskQueryRequest;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.hrs.IEmployee;

import java.util.Map;

/**
 * A task search: the criteria by parameter name, the assignee and the customer.
 */
public class TaskQueryRequest implements ITaskQueryRequest {
    private final Map<String, Object> _queryParams;
    private String _userId;
    private IEmployee _assignedTo;
    private IParty _customer;

    /**
     * Creates the request.
     * @param argQueryParams the criteria by parameter name
     */
    public TaskQueryRequest(Map<String, Object> argQueryParams) {
        _queryParams = argQueryParams;
    }

    @Override
    public Map<String, Object> getQueryParams() {
        return _queryParams;
    }

    @Override
    public String getUserId() {
        return _userId;
    }

    /** @param argUserId the user who searches */
    public void setUserId(String argUserId) {
        _userId = argUserId;
    }

    /** @return the employee the tasks are assigned to, or null for any */
    public IEmployee getAssignedTo() {
        return _assignedTo;
    }

    /** @param argAssignedTo the employee the tasks are assigned to */
    public void setAssignedTo(IEmployee argAssignedTo) {
        _assignedTo = argAssignedTo;
    }

    /** @return the customer the tasks are for, or null for any */
    public IParty getCustomer() {
        return _customer;
    }

    /** @param argCustomer the customer the tasks are for */
    public void setCustomer(IParty argCustomer) {
        _customer = argCustomer;
    }
}
