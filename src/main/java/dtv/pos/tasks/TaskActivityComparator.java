package dtv.pos.tasks;

import dtv.pos.common.ConfigurationMgr;
import dtv.xst.crm.impl.task.TaskQueryResult;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.com.ICodeValue;

import java.util.Comparator;

/**
 * TaskActivityComparator compares the type of one task to another. Since 'type' attribute of
 * TaskQueryResult stores the code value id, it is the type description from code value that is used
 * for comparison.
 */
public class TaskActivityComparator implements Comparator<TaskQueryResult> {

    /**
     * Compares two associate task objects by Activity
     * 
     * @see java.util.Comparator#compare(Object, Object)
     */
    @Override
    public int compare(TaskQueryResult argTask1, TaskQueryResult argTask2) {
        String taskType1 = getTypeDescription(argTask1);
        String taskType2 = getTypeDescription(argTask2);
        // Ordering ignores case, so "Repair" and "repair" compare equal.
        return taskType1.compareToIgnoreCase(taskType2);
    }

    private String getTypeDescription(TaskQueryResult argTask) {
        ICodeValue type = CodeLocator.getCodeValue(ConfigurationMgr.getOrganizationId(),
                TaskConstants.ASSOCIATE_TASK_TYPE_CATEGORY, argTask.getType());
        // Falls back to the raw type code when no code value exists, so an unknown type still
        // sorts by its code.
        String typeDesc = type != null ? type.getDescription() : argTask.getType();
        return typeDesc;
    }

}
