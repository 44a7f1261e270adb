package dtv.pos.tasks;

import dtv.event.EventDescriptor;
import dtv.event.EventEnum;
import dtv.event.IEventSource;
import dtv.pos.common.OpChainKey;

/**
 * Defines constants needed for associate tasks
 */

public class TaskConstants {

    /**
     * Single source shared by all the task events below.
     */
    public static final IEventSource TASK_EVENT_SOURCE = new EventDescriptor("TASK_EVT");

    /**
     * The event name strings differ per constant; two constants with the same name string could
     * not be told apart by name.
     */
    public static final EventEnum TASK_CREATED_EVENT = new EventEnum("taskCreated");
    public static final EventEnum TASK_CHANGED_EVENT = new EventEnum("taskChanged");
    public static final EventEnum CUST_TASK_CREATED_EVENT = new EventEnum("custTaskCreated");
    public static final EventEnum CUST_TASK_CHANGED_EVENT = new EventEnum("custTaskChanged");
    public static final EventEnum TASKS_UI_REFRESH_EVENT = new EventEnum("tasksUIRefresh");
    public static final EventEnum TASKS_FILTER_ACTIVITY_CHANGED_EVENT = new EventEnum(
            "tasksFilterActivityChanged");
    public static final EventEnum TASKS_FILTER_STATUS_CHANGED_EVENT = new EventEnum(
            "taskFilterStatusChanged");
    public static final EventEnum TASKS_FILTER_ASSOCIATE_CHANGED_EVENT = new EventEnum(
            "taskFilterAssociateChanged");

    /**
     * Prompt keys; changing a value points the constant at a different prompt.
     */
    public static final String ASSOCIATE_TASK_LOSE_CHANGES_PROMPT = "ASSOCIATE_TASK_LOSE_CHANGES";
    public static final String ASSOCIATE_TASK_NOTES_PROMPT = "ASSOCIATE_TASK_NOTES";
    public static final String ASSOCIATE_TASK_ADD_NOTE_PROMPT = "ASSOCIATE_TASK_ADD_NOTE";
    public static final String ASSOCIATE_TASK_PERSIST_ERROR = "ASSOCIATE_TASK_PERSIST_ERROR";
    public static final String ASSOCIATE_TASK_ADD_NOTE_ERROR = "ASSOCIATE_TASK_ADD_NOTE_ERROR";
    public static final String ASSOCIATE_TASK_CHANGE_STATUS_ERROR = "ASSOCIATE_TASK_CHANGE_STATUS_ERROR";
    public static final String ASSOCIATE_TASK_SERVICE_ERROR = "ASSOCIATE_TASK_SERVICE_ERROR";

    // op chain for the associate task customer search
    public static final OpChainKey ASSOCIATE_TASK_CUSTOMER_SEARCH = OpChainKey
            .valueOf("ASSOCIATE_TASK_CUSTOMER_SEARCH");

    // the task status that are used to determine the process steps
    public static final String PARAM_TASKSTATUS = "taskStatus";

    // the key of the form to which steps should revert back to
    public static final String PARAM_FORMKEY = "formKey";

    // check if task has no customer assigned
    public static final String PARAM_ASSIGN_CUSTOMER = "assignCustomer";

    public static final String PARAM_CUSTOMER_EVENT = "customerEvent";

    // categories for the employee group
    public static final String EMPLOYEE_GROUP_CATEGORY = "EMPLOYEE_GROUP";

    // categories for the associate task type
    public static final String ASSOCIATE_TASK_TYPE_CATEGORY = "EMPLOYEE_TASK_TYPE";

    // categories for the restricted task type
    public static final String RESTRICTED_TASK_TYPE_CATEGORY = "RESTRICTED_TASK_TYPE";

    // categories for the associate task visibility
    public static final String EMPLOYEE_TASK_VISIBILITY_CATEGORY = "EMPLOYEE_TASK_VISIBILITY";

    // task privilege constant
    public static final String VIEW_ALL_TASKS_PRIVILEGE = "VIEW_ALL_TASKS";

    // sort types
    public static final String SORT_TYPE_ASCENDING = "SORT_TYPE_ASCENDING";
    /**
     * Three sort types: ascending, descending, and SORT_TYPE_NOT for an unsorted column.
     */
    public static final String SORT_TYPE_DESCENDING = "SORT_TYPE_DESCENDING";
    public static final String SORT_TYPE_NOT = "SORT_TYPE_NOT";

    // sort order
    public static final String SORT_GROUP_NONE = "SORT_GROUP_NONE";
    /**
     * One sort order key per sortable criterion; SORT_GROUP_NONE stands apart from the per-column
     * keys.
     */
    public static final String SORT_PRIORITY = "SORT_PRIORITY";
    public static final String SORT_DATE = "SORT_DATE";
    public static final String SORT_START_TIME = "SORT_START_TIME";
    public static final String SORT_DURATION = "SORT_DURATION";
    public static final String SORT_ACTIVITY = "SORT_ACTIVITY";
    public static final String SORT_DESCRIPTION = "SORT_DESCRIPTION";
    public static final String SORT_CUSTOMER = "SORT_CUSTOMER";
    public static final String SORT_STATUS = "SORT_STATUS";
    public static final String SORT_ASSOCIATE = "SORT_ASSOCIATE";

    /**
     * Private constructor; this class only holds constants and is never instantiated.
     */
    private TaskConstants() {
        // nothing
    }
}
