package dtv.pos.tasks;

import dtv.xst.crm.impl.task.TaskQueryResult;

import java.util.Comparator;

/**
 * Sorter that sorts task by status ascending.
 */
public class TaskStatusComparator implements Comparator<TaskQueryResult> {
    /**
     * Compares two task elements by the description of their statuses, ignoring case.
     * 
     * @param argTask1
     * @param argTask2
     * @return     a negative, zero or positive value if argTask1's status description is less than,
     *             equal to or greater than argTask2's
     */
    @Override
    public int compare(TaskQueryResult argTask1, TaskQueryResult argTask2) {
        TaskStatus status1 = TaskStatus.valueOf(argTask1.getStatus());
        TaskStatus status2 = TaskStatus.valueOf(argTask2.getStatus());
        // Orders by description text, not by sort order, so the order follows the descriptions. A
        // null status throws NullPointerException, and an unknown one throws
        // IllegalArgumentException.
        return status1.getDescription().compareToIgnoreCase(status2.getDescription());
    }
}
