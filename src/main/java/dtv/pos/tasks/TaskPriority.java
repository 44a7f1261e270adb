package dtv.pos.tasks;

import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Objects that represent the priorities assigned to tasks.
 * <p>These objects are cached for easy retrieval and single instantiation. To retrieve an already-existing object, use the {@link #valueOf} method.</p>
 */
public class TaskPriority extends AbstractCodeEnum<TaskPriority> {
	/** The task priority that indicates the task is high priority. */
	public static final TaskPriority HIGH;
	/** The task priority that indicates the task is medium priority. */
	public static final TaskPriority MEDIUM;
	/** The task priority that indicates the task is low priority. */
	public static final TaskPriority LOW;
	

	/** Cached values mapped by name. */
	private static Map<String, TaskPriority> _values;
	/** Cached values sorted by display rank. */
	private static List<? extends TaskPriority> _sortedValues;
	static {
		
		// A lower sort order ranks higher: HIGH 0, MEDIUM 10, LOW 20. The gaps of 10 leave room
		// between ranks.
		HIGH = new TaskPriority("HIGH", 0);
		MEDIUM = new TaskPriority("MEDIUM", 10);
		LOW = new TaskPriority("LOW", 20);
		
	}
	/**
	 * Converts the name of a priority to a task priority object.
	 * @param argName - The name of the priority
	 * @return The priority whose name matches the specified name
	 */
	public static TaskPriority valueOf(String argName) {
		if (argName == null) {
			return null;
		} else {
			// The name is trimmed and upper-cased first, so " high " finds HIGH. Only null returns
			// null; an unknown name throws IllegalArgumentException.
			TaskPriority found = TaskPriority._values.get(argName.trim().toUpperCase());
			if (found == null) {
				throw new IllegalArgumentException("There is no instance of ["
				        + TaskPriority.class.getName() + "] named ["
				        + argName + "].");
			}
			return found;
		}
	}
	/**
	 * Retrieves all pre-defined task priorities, sorted by their sort order values.
	 * @return The values
	 */
	public static Collection<? extends TaskPriority> values() {
		// The sorted list is built once, on first call. Instances constructed afterwards are in
		// _values but never appear here.
		if (TaskPriority._sortedValues == null) {
			TaskPriority._sortedValues
			        = new ArrayList<TaskPriority>(TaskPriority._values.values());
			Collections.sort(TaskPriority._sortedValues);
		}
		return TaskPriority._sortedValues;
	}
	/**
	 * Constructs a new task priority.
	 * @param argName - The name of the priority
	 * @param argSortOrder - The sort order for the priority
	 */
	public TaskPriority(String argName, int argSortOrder) {
		// The constructor is public, and each new instance registers itself under its code. An
		// instance with an existing code replaces the map entry.
		super(TaskPriority.class, argName, argSortOrder);
		
		// The map is created here on first construction because the static block's constructors
		// are the first to need it.
		if (TaskPriority._values == null) {
			TaskPriority._values = new HashMap<String, TaskPriority>();
		}
		TaskPriority._values.put(getCode(), this);
	}
}
