/* Stand-in for the central office task services: keeps the employee tasks in this machine's database. */
package dtv.servicex.local;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.data2x.impl.req.NoRecordsFoundException;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.crm.ITaskServices;
import dtv.xst.query.results.GenericAggregateResult;
import dtv.xst.crm.impl.task.TaskQueryRequest;
import dtv.xst.crm.impl.task.TaskNoteModel;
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
import dtv.xst.dao.hrs.EmployeeTaskId;
import dtv.xst.dao.hrs.EmployeeTaskNoteId;
import dtv.xst.dao.hrs.IEmployeeTask;
import dtv.xst.dao.hrs.IEmployeeTaskNote;

/**
 * Tasks are the HRS_EMPLOYEE_TASK rows: searched with TASK_SEARCH (each with its notes, EMPLOYEE_TASK_NOTES), their types are the code values
 * of category EMPLOYEE_TASK_TYPE, a new task takes its id from the sequence EMPLOYEE_TASK.
 */
public class LocalTaskServices implements ITaskServices {

    private static final IQueryKey<TaskQueryResult> TASK_SEARCH = new QueryKey<>("TASK_SEARCH", TaskQueryResult.class);
    private static final IQueryKey<TaskTypeResult> TASK_TYPES = new QueryKey<>("TASK_TYPES", TaskTypeResult.class);
    private static final IQueryKey<IEmployeeTask> TASK_BY_ID = new QueryKey<>("EMPLOYEE_TASK_BY_ID", IEmployeeTask.class);
    private static final IQueryKey<TaskNoteModel> TASK_NOTES = new QueryKey<>("EMPLOYEE_TASK_NOTES", TaskNoteModel.class);
    private static final IQueryKey<GenericAggregateResult> TASK_NOTE_COUNT =
            new QueryKey<>("EMPLOYEE_TASK_NOTE_COUNT", GenericAggregateResult.class);

    @Override
    public void addTaskNote(ITaskAddNoteRequest argRequest) {
        IEmployeeTask task = findTask(argRequest.getTaskId());
        EmployeeTaskId taskId = (EmployeeTaskId) task.getObjectId();
        List<GenericAggregateResult> count =
                DataFactory.getObjectByQueryNoThrow(TASK_NOTE_COUNT, Map.of("argTaskId", argRequest.getTaskId()));
        EmployeeTaskNoteId id = new EmployeeTaskNoteId();
        id.setOrganizationId(taskId.getOrganizationId());
        id.setRetailLocationId(taskId.getRetailLocationId());
        id.setTaskId(taskId.getTaskId());
        id.setNoteSequence((count.isEmpty() || count.get(0).getAggregateValue() == null) ? 1
                : count.get(0).getAggregateValue().longValue() + 1);
        IEmployeeTaskNote note = DataFactory.createObject(id, IEmployeeTaskNote.class);
        note.setNote(argRequest.getNote());
        note.setNoteTimeStamp(argRequest.getCreateDate() == null ? new Date() : argRequest.getCreateDate());
        note.setCreateUserId(argRequest.getCreateUserId());
        task.addEmployeeTaskNote(note);
        DataFactory.makePersistent(task);
    }

    @Override
    public void changeTaskStatus(ITaskChangeStatusRequest argRequest) {
        IEmployeeTask task = findTask(argRequest.getTask().getTaskId());
        task.setStatusCode(argRequest.getNewStatus());
        task.setUpdateUserId(argRequest.getUserId());
        DataFactory.makePersistent(task);
        argRequest.getTask().setStatus(argRequest.getNewStatus());
    }

    @Override
    public ITaskTypeLookupResponse getTaskTypeCodes(TaskTypeLookupRequest argRequest) {
        List<TaskTypeResult> types = new ArrayList<>(DataFactory.getObjectByQueryNoThrow(TASK_TYPES, argRequest.getQueryParams()));
        return () -> types;
    }

    @Override
    public ITaskPersistResponse persistTask(ITaskPersistRequest argRequest) {
        long lastId = 0;
        for (IEmployeeTask task : argRequest.getTasks()) {
            if (task.getTaskId() == 0) {
                task.setTaskId(SequenceFactory.getNextLongValue("EMPLOYEE_TASK"));
            }
            task.setUpdateUserId(argRequest.getUserId());
            DataFactory.makePersistent(task);
            lastId = task.getTaskId();
        }
        long taskId = lastId;
        return () -> taskId;
    }

    @Override
    public ITaskQueryResponse searchTasks(ITaskQueryRequest argRequest) {
        Map<String, Object> params = new HashMap<>(argRequest.getQueryParams());
        Object range = params.remove("argStartDateRange");
        if (range instanceof List && ((List<?>) range).size() == 2) {
            params.put("argStartDateFrom", ((List<?>) range).get(0));
            params.put("argStartDateTo", ((List<?>) range).get(1));
        }
        if (argRequest instanceof TaskQueryRequest) {
            TaskQueryRequest request = (TaskQueryRequest) argRequest;
            if (request.getAssignedTo() != null) {
                params.put("argAssignmentId", request.getAssignedTo().getEmployeeId());
            }
            if (request.getCustomer() != null) {
                params.put("argPartyId", request.getCustomer().getPartyId());
            }
        }
        List<TaskQueryResult> results = new ArrayList<>(DataFactory.getObjectByQueryNoThrow(TASK_SEARCH, params));
        if (results.isEmpty()) {
            throw new NoRecordsFoundException("no tasks match " + params);
        }
        // each task found with its notes, as the list's last note and the notes view show them
        for (TaskQueryResult task : results) {
            task.setNotes(new ArrayList<>(DataFactory.getObjectByQueryNoThrow(TASK_NOTES, Map.of("argTaskId", task.getTaskId()))));
        }
        return () -> results;
    }

    private static IEmployeeTask findTask(long argTaskId) {
        List<IEmployeeTask> tasks = DataFactory.getObjectByQueryNoThrow(TASK_BY_ID, Map.of("argTaskId", argTaskId));
        if (tasks.isEmpty()) {
            throw new NoRecordsFoundException("no task " + argTaskId);
        }
        return tasks.get(0);
    }
}
