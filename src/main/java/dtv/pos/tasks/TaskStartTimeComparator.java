package dtv.pos.tasks;

import dtv.util.DateUtils;
import dtv.xst.crm.impl.task.TaskQueryResult;

import java.util.Comparator;

/**
 * Comparator to sort tasks by their start time.
 */
public class TaskStartTimeComparator implements Comparator<TaskQueryResult> {

    /**
     * Compare the start time
     * 
     * @param argO1 A task
     * @param argO2 Another task
     * @return an int less than 0, 0 or an int greater than 0 if the first task start time is smaller,
     *         equal or bigger than the second task start time.
     */
    @Override
    public int compare(TaskQueryResult argO1, TaskQueryResult argO2) {
        // Ascending by the value date2TimeInt gives for each start date. The result is a
        // difference, so callers should use only its sign.
        return DateUtils.date2TimeInt(argO1.getStartDate())
            - DateUtils.date2TimeInt(argO2.getStartDate());
    }

}
