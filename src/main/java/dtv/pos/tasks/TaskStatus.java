package dtv.pos.tasks;

import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Objects that represent the statuses of tasks.
 * <p>These objects are cached for easy retrieval and single instantiation.</p>
 */
public class TaskStatus extends AbstractCodeEnum<TaskStatus> {
    /** The task status that indicates the task is open. */
    public static final TaskStatus OPEN;
    /** The task status that indicates the task is in progress. */
    public static final TaskStatus IN_PROGRESS;
    /** The task status that indicates the task is cancelled. */
    public static final TaskStatus CANCELLED;
    /** The task status that indicates the task is closed. */
    public static final TaskStatus CLOSED;
    
    /** Cached values mapped by name. */
    private static Map<String, TaskStatus> _values;
    /** Cached values sorted by display rank. */
    private static List<? extends TaskStatus> _sortedValues;

    /** Flag indicating whether this status value represents an OPEN task. */
    private final boolean _open;

    static {
        
        // OPEN and IN_PROGRESS count as open, while CANCELLED and CLOSED do not. values() returns
        // them in this order, by sort orders 0 to 30.
        OPEN = new TaskStatus("OPEN", 0, true);
        IN_PROGRESS = new TaskStatus("IN_PROGRESS", 10, true);
        CANCELLED = new TaskStatus("CANCELLED", 20, false);
        CLOSED = new TaskStatus("CLOSED", 30, false);
        
    }
    /**
     * Converts the name of a task to a task status object.
     * @param argName The name of the task status
     * @return The task status whose name matches the specified name
     */
    public static TaskStatus valueOf(String argName) {
        if (argName == null) {
            return null;
        } else {
            // The name is trimmed and upper-cased, so "in_progress " finds IN_PROGRESS, but "IN
            // PROGRESS" with a space throws IllegalArgumentException.
            TaskStatus found = TaskStatus._values.get(argName.trim().toUpperCase());
            if (found == null) {
                throw new IllegalArgumentException("There is no instance of ["
                        + TaskStatus.class.getName() + "] named ["
                        + argName + "].");
            }
            return found;
        }
    }
    /**
     * Retrieves all pre-defined task statuses, sorted by their sort order values.
     * @return The values
     */
    public static Collection<? extends TaskStatus> values() {
        // Built once on first call. Statuses constructed after that are found by valueOf but are
        // missing from this list.
        if (TaskStatus._sortedValues == null) {
            TaskStatus._sortedValues = new ArrayList<TaskStatus>(TaskStatus._values.values());
            Collections.sort(TaskStatus._sortedValues);
        }
        return TaskStatus._sortedValues;
    }
    /**
     * Constructs a new task status.
     * @param argName The name of the task status
     * @param argSortOrder The sort order for the task status
     * @param argIsOpen Whether to consider this value an "open" task or not
     */
    public TaskStatus(String argName, int argSortOrder, boolean argIsOpen) {
        super(TaskStatus.class, argName, argSortOrder);
        _open = argIsOpen;
        // The map is created here because the constructors in the static block are its first
        // users.
        if (TaskStatus._values == null) {
            TaskStatus._values = new HashMap<String, TaskStatus>();
        }
        // A later instance with the same code replaces this entry, so valueOf would return the new
        // instance while the constant still holds the old one.
        TaskStatus._values.put(getCode(), this);
    }
    /**
     * Indicates whether this status represents an "open" task or not.
     * 
     * @return True if this status represents an "open" task, or false otherwise
     */
    public boolean isOpen() {
        return _open;
    }

}
