package dtv.pos.tasks;

import dtv.xst.crm.impl.task.TaskQueryResult;

import java.util.Comparator;

/**
 * Specialized Comparator that sorts tasks alphabetically by title.
 */
public class TaskTitleComparator implements Comparator<TaskQueryResult> {
    /**
     * Compares two tasks on the basis of their title, ignoring case
     * 
     * @param argO1 a task to compare
     * @param argO2 another task to compare
     * @return a negative, zero or positive if the first argument less, equal or greater than the second
     */
    @Override
    public int compare(TaskQueryResult argO1, TaskQueryResult argO2) {
        // Titles differing only in case compare as equal. A null title on either task throws
        // NullPointerException.
        return argO1.getTitle().compareToIgnoreCase(argO2.getTitle());
    }
}
