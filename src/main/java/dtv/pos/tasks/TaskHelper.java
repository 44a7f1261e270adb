/*
 * Builds request objects for the task services, sends them through the injected service provider,
 * and fills in customer and assignee details on the results that come back. The three query
 * methods start from initQueryRequest, which sets the retail location parameter, add their own
 * criteria, and then call retrieveTasks. retrieveTasks searches, resolves each task's customer and
 * its assigned employee or group, and throws NoRecordsFoundException when nothing comes back.
 * getCurrentDateRange builds the retrieval window from system configuration, and both
 * retrieveCurrentTasks and isCurrent use it. updateSelectedTask copies a persisted employee task
 * back onto an in-memory query result.
 */
package dtv.pos.tasks;

import dtv.data2.access.DataFactory;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2x.impl.req.NoRecordsFoundException;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.customer.ICustomerHelper;
import dtv.service.ServiceException;
import dtv.util.DateRange;
import dtv.util.DateUtils;
import dtv.xst.crm.ITaskServices;
import dtv.xst.crm.impl.task.TaskAddNoteRequest;
import dtv.xst.crm.impl.task.TaskChangeStatusRequest;
import dtv.xst.crm.impl.task.TaskNoteModel;
import dtv.xst.crm.impl.task.TaskPersistRequest;
import dtv.xst.crm.impl.task.TaskQueryRequest;
import dtv.xst.crm.impl.task.TaskQueryResult;
import dtv.xst.crm.impl.task.TaskTypeLookupRequest;
import dtv.xst.crm.impl.task.TaskTypeResult;
import dtv.xst.crm.task.ITaskAddNoteRequest;
import dtv.xst.crm.task.ITaskChangeStatusRequest;
import dtv.xst.crm.task.ITaskPersistRequest;
import dtv.xst.crm.task.ITaskPersistResponse;
import dtv.xst.crm.task.ITaskQueryRequest;
import dtv.xst.crm.task.ITaskQueryResponse;
import dtv.xst.crm.task.ITaskTypeLookupResponse;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.com.ICodeValue;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.hrs.EmployeeId;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.hrs.IEmployeeTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Task helper containing convenience methods for retrieving tasks.
 */
public class TaskHelper {

    private static final Logger LOG = LogManager.getLogger(TaskHelper.class);

    /**
     * Held as a Provider, so each method obtains the task service through get() when it runs
     * rather than keeping one instance from injection time.
     */
    @Inject
    private Provider<ITaskServices> _taskServices;

    @Inject
    private ICustomerHelper _customerHelper;

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Add note to the current task.
     * 
     * @param argTaskId
     * @param argNote
     */
    public void addTaskNote(long argTaskId, TaskNoteModel argNote) {
        // Only the note's text, creator id and create date are copied into the request alongside
        // the task id; the note model itself is not passed to the service.
        ITaskAddNoteRequest currentRequest = new TaskAddNoteRequest(argTaskId, argNote.getNote(), argNote.getCreateUserId(), argNote.getCreateDate());
        _taskServices.get().addTaskNote(currentRequest);
    }

    /**
     * Change status of the task.
     * 
     * @param argTask
     * @param argNewStatus
     * @param argUserId
     */
    public void changeTaskStatus(TaskQueryResult argTask, String argNewStatus, String argUserId) {
        ITaskChangeStatusRequest currentRequest = new TaskChangeStatusRequest(argTask, argNewStatus, argUserId);
        _taskServices.get().changeTaskStatus(currentRequest);
    }

    /**
     * Create/modify a task.
     * 
     * @param argTask
     * @param argUserId
     */
    public void createOrUpdateTask(IEmployeeTask argTask, String argUserId) {

        // The persist request takes a list, so the single task is wrapped in a one-element list.
        List<IEmployeeTask> list = new ArrayList<>();
        list.add(argTask);

        ITaskPersistRequest request = new TaskPersistRequest(list, argUserId);

        ITaskPersistResponse response = _taskServices.get().persistTask(request);

        // When the service answers, the task id it returns is written back onto the caller's task,
        // so a newly created task carries its id afterwards; a null response leaves the id as it
        // was.
        if (response != null) {
            argTask.setTaskId(response.getTaskId());
        }

        LOG.debug(() -> "Persisted task ID [" + argTask.getTaskId() + "]");
    }
    
    /**
     * The window starts previousDays before today and ends one second before the day after
     * futureDays ahead. For example, with previous 2 and future 3, today D gives start D-2 and end
     * D+4 minus one second, the last second of D+3 if today is at midnight.
     */
    public DateRange getCurrentDateRange() {
        int previousDays = _sysConfig.getTaskPreviousDaysAge();
        int futureDays = _sysConfig.getTaskFutureDaysAge();

        Date today = DateUtils.clearTime(DateUtils.getNewDate());
        // Multiplying by -1 turns the configured age into a backward offset from today.
        Date earliestStartDate = org.apache.commons.lang3.time.DateUtils.addDays(today, previousDays * -1);
        Date latestStartDate = org.apache.commons.lang3.time.DateUtils
                .addSeconds(org.apache.commons.lang3.time.DateUtils.addDays(today, futureDays + 1), -1);

        return new DateRange(earliestStartDate, latestStartDate);
    }


    /**
     * Retrieve the task codes.
     * 
     * @return
     */
    public List<? extends TaskTypeResult> getTaskTypeCodes() {

        // An empty parameter map is sent, so the lookup carries no filter criteria.
        TaskTypeLookupRequest request = new TaskTypeLookupRequest(new HashMap<String, Object>());

        ITaskTypeLookupResponse response = _taskServices.get().getTaskTypeCodes(request);

        // The response is used without a null check, so a null response fails here.
        return response.getResults();
    }

    /**
     * Gets whether a given task is current, i.e. whether its start date falls within the date range for
     * which tasks should be retrieved.
     * 
     * @param argTask
     * @return Whether the task is current
     */
    public boolean isCurrent(TaskQueryResult argTask) {
        // The window is rebuilt from configuration and the current clock on every call, so a
        // task's status can change as days pass.
        return getCurrentDateRange().contains(argTask.getStartDate());
    }

    /**
     * Retrieve the current tasks.
     * 
     * @param argEmployee
     * @param argRetailLocationId
     * @param userId
     * @return
     */
    public List<? extends TaskQueryResult> retrieveCurrentTasks(IEmployee argEmployee, long argRetailLocationId, String userId) {
        // The request already holds the retail location; this adds the user id, the start-date
        // window and the assignee.
        TaskQueryRequest request = initQueryRequest(argRetailLocationId);
        request.setUserId(userId);

        DateRange dates = getCurrentDateRange();
        // The window is passed as a two-element list, start first and end second.
        request.getQueryParams().put("argStartDateRange",
                Arrays.asList(dates.getStartDate(), dates.getEndDate()));

        request.setAssignedTo(argEmployee);
        return retrieveTasks(request, argRetailLocationId);
    }

    /**
     * Retrieve the tasks shown on the tasks tab.
     * 
     * @param argEmployee
     * @param argRetailLocationId
     * @return
     */
    public List<? extends TaskQueryResult> retrieveCurrentTasksForTab(IEmployee argEmployee,
            long argRetailLocationId) {
        TaskQueryRequest request = initQueryRequest(argRetailLocationId);

        // The current instant and the end of today go in under the tab-specific query parameter
        // keys.
        Date now = DateUtils.getNewDate();
        Date endOfToday = DateUtils.getEndOfDay(now);

        request.getQueryParams().put("argTabEndDate", now);
        request.getQueryParams().put("argTabStartDate", endOfToday);

        request.setAssignedTo(argEmployee);
        return retrieveTasks(request, argRetailLocationId);
    }
    
    /**
     * Retrieve tasks for the defined criteria.
     * 
     * @param argEmployee
     * @param argCustomer
     * @param argRetailLocationId
     * @param argUserId
     * @return
     */
    public List<? extends TaskQueryResult> retrieveCustomerTasks(IEmployee argEmployee, IParty argCustomer,
            long argRetailLocationId, String argUserId) {

        // No date window is set here, so customer tasks are not limited to the current retrieval
        // range.
        TaskQueryRequest request = initQueryRequest(argRetailLocationId);
        request.setCustomer(argCustomer);
        request.setAssignedTo(argEmployee);
        request.setUserId(argUserId);

        return retrieveTasks(request, argRetailLocationId);
    }

    /**
     * Overwrites the result's fields in place from the employee task, including the task id and
     * status code, and then resolves the assignee from the assignment id and visibility.
     */
    public void updateSelectedTask(IEmployeeTask argEmpTask, TaskQueryResult argSelectedTask) {
        argSelectedTask.setType(argEmpTask.getTypeCode());
        argSelectedTask.setTitle(argEmpTask.getTitle());
        argSelectedTask.setPriority(argEmpTask.getPriority());
        argSelectedTask.setStatus(argEmpTask.getStatusCode());
        argSelectedTask.setStartDate(argEmpTask.getStartDate());
        argSelectedTask.setEndDate(argEmpTask.getEndDate());
        argSelectedTask.setRetailLocationId(argEmpTask.getRetailLocationId());
        argSelectedTask.setTaskId(argEmpTask.getTaskId());
        argSelectedTask.setVisibility(argEmpTask.getVisibility());
        argSelectedTask.setStoreCreated(argEmpTask.getStoreCreated());

        // A customer is only set when present, so a task without one keeps any customer the result
        // already had.
        if (argEmpTask.getCustomerParty() != null) {
            argSelectedTask.setCustomer(argEmpTask.getCustomerParty());
        }

        // With an assignment id, a visibility of EMPLOYEE_GROUP is resolved to a group code value.
        // Any other visibility other than EMPLOYEE leaves the assignee untouched. A null or
        // EMPLOYEE visibility is looked up as an employee in the current organization.
        if (argEmpTask.getAssignmentId() != null) {
            if (argEmpTask.getVisibility() != null && !"EMPLOYEE".equalsIgnoreCase(argEmpTask.getVisibility())) {
                if ("EMPLOYEE_GROUP".equalsIgnoreCase(argEmpTask.getVisibility())) {
                    ICodeValue group = CodeLocator.getCodeValue(ConfigurationMgr.getOrganizationId(),
                            "EMPLOYEE_GROUP", argEmpTask.getAssignmentId());
                    if (group != null) {
                        argSelectedTask.setAssignedGroup(group);
                    }
                }
            } else {
                EmployeeId empId = new EmployeeId();
                empId.setOrganizationId(ConfigurationMgr.getOrganizationId());
                empId.setEmployeeId(argEmpTask.getAssignmentId());

                // The result is checked for null before use, so an unknown employee id leaves the
                // assigned user unchanged.
                IEmployee emp = (IEmployee) DataFactory.getObjectByIdNoThrow(empId);
                if (emp != null) {
                    argSelectedTask.setAssignedUser(emp.getParty());
                }
            }
        } else {
            // Without an assignment id, both the group and the user assignment are cleared.
            argSelectedTask.setAssignedGroup(null);
            argSelectedTask.setAssignedUser(null);
        }

    }

    /**
     * Every query starts from a fresh map holding only the retail location id; callers add their
     * own parameters to it through getQueryParams.
     */
    protected TaskQueryRequest initQueryRequest(long argRetailLocationId) {
        Map<String, Object> params = new HashMap<>();
        params.put("argRetailLocationId", argRetailLocationId);

        return new TaskQueryRequest(params);
    }

    protected List<? extends TaskQueryResult> retrieveTasks(ITaskQueryRequest argRequest, long argRetailLocationId) {

        ITaskQueryResponse response;
        try {
            response = _taskServices.get().searchTasks(argRequest);
        } catch (ServiceException ex) {
            // A service failure caused by ObjectNotFoundException is treated as an empty result
            // and ends in NoRecordsFoundException below; any other ServiceException is rethrown
            // unchanged.
            if (ex.getCause() instanceof ObjectNotFoundException) {
                response = null;
            } else {
                throw ex;
            }
        }
        if (response != null && !CollectionUtils.isEmpty(response.getResults())) {
            for (TaskQueryResult task: response.getResults()) {
                if (task.getPartyId() != null) {
                    // The customer is looked up per task using the request's user id, so a large
                    // result set means one lookup for each task that has a party id.
                    IParty cust = _customerHelper.searchPartyById(task.getPartyId(), argRetailLocationId,
                            argRequest.getUserId());
                    // Parties of type SYSTEM are not attached as customers.
                    if (cust != null && !"SYSTEM".equalsIgnoreCase(cust.getPartyTypeCode())) {
                        task.setCustomer(cust);
                    }
                }
                String visibility = task.getVisibility() != null? task.getVisibility():null;
                // The same visibility rules apply as in updateSelectedTask, except that the
                // employee lookup is skipped when the assignment id is null.
                if (visibility != null && !"EMPLOYEE".equalsIgnoreCase(visibility)) {
                    if ("EMPLOYEE_GROUP".equalsIgnoreCase(visibility)) {
                        ICodeValue group = CodeLocator.getCodeValue(ConfigurationMgr.getOrganizationId(),
                                "EMPLOYEE_GROUP", task.getAssignmentId());
                        if (group != null) {
                            task.setAssignedGroup(group);
                        }
                    }
                } else {
                    IEmployee emp = null;
                    EmployeeId empId = new EmployeeId();
                    empId.setOrganizationId(ConfigurationMgr.getOrganizationId());
                    empId.setEmployeeId(task.getAssignmentId());
                    if (empId.getEmployeeId() != null) {
                    	emp = (IEmployee) DataFactory.getObjectByIdNoThrow(empId);
                    }
                    if (emp != null) {
                        task.setAssignedUser(emp.getParty());
                    }
                }
            }            
            // The same result objects from the response are returned after they have been filled
            // in.
            return response.getResults();
        } else {
            // A null or empty response is reported as an exception, so a normal return from this
            // method always holds at least one task.
            throw new NoRecordsFoundException("No tasks found for query [" + argRequest + "]");
        }
    }

}
