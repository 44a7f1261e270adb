package dtv.pos.tasks;

import dtv.xst.crm.impl.task.TaskQueryResult;

import java.util.Comparator;

/**
 * Sorter to sort list of tasks by priority rank.
 */
public class TaskPriorityComparator implements Comparator<TaskQueryResult> {
    /**
     * Compares two elements by the sort order of their priorities, in descending order.
     * 
     * @param argTask1
     * @param argTask2
     * @return     the sort order of argTask2's priority minus the sort order of argTask1's priority
     */
    @Override
    public int compare(TaskQueryResult argTask1, TaskQueryResult argTask2) {
        // A null priority yields null and the subtraction below throws NullPointerException; an
        // unknown name throws IllegalArgumentException.
        TaskPriority priority1 = TaskPriority.valueOf(argTask1.getPriority());
        TaskPriority priority2 = TaskPriority.valueOf(argTask2.getPriority());
       
        // Descending by sort order: LOW (20) sorts before MEDIUM (10), which sorts before HIGH
        // (0).
        return priority2.getSortOrder() - priority1.getSortOrder();
        
    }
}
