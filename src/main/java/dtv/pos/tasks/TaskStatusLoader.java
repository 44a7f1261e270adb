package dtv.pos.tasks;

import dtv.pos.iframework.reporting.IReportParamChoiceLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The loader of task status choices for report parameters.
 */
public class TaskStatusLoader implements IReportParamChoiceLoader {
    /** List of TaskStatuses */
    private static List<? extends Object> VALUES = new ArrayList<TaskStatus>(TaskStatus.values()); 

    /**
     * Gets the item instances.
     *
     * @return The item instances.
     * @throws java.lang.Exception If there was a problem retrieving the instances (this will cause 
     * the field to not display on the report parameter form).
     */
    public List<? extends Object> getInstances() throws Exception {
        // Every caller gets the same list, captured once when the class loads from
        // TaskStatus.values() in sort order.
        return VALUES;
    }
}
