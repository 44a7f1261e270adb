package dtv.pos.tasks;

import dtv.xst.crm.impl.task.TaskQueryResult;

import java.util.Comparator;

/**
 * TaskDateComparator compares the date of one task to another
 */
public class TaskDateComparator implements Comparator<TaskQueryResult> {

    /**
     * Compares two associate task objects by date
     * 
     * @see java.util.Comparator#compare(Object, Object)
     */
    @Override
    public int compare(TaskQueryResult argO1, TaskQueryResult argO2) {

        // Orders by start date ascending; the first task's start date must be non-null.
        return argO1.getStartDate().compareTo(argO2.getStartDate());
    }

}
