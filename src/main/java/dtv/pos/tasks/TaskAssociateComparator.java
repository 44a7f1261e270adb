package dtv.pos.tasks;

import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.xst.crm.impl.task.TaskQueryResult;

import java.util.Comparator;

/**
 *TaskAssociateComparator compares the associate of one task between another or to
 * the associate of another task. For associate type, the comparison is done
 * between a) user names b) group names c) a username to group name
 */
public class TaskAssociateComparator implements Comparator<TaskQueryResult> {

    /**
     * Compares two associate task objects by associate
     * 
     * @see java.util.Comparator#compare(Object, Object)
     */
    @Override
    public int compare(TaskQueryResult argTask1, TaskQueryResult argTask2) {
        String s1 = getAssignee(argTask1);
        String s2 = getAssignee(argTask2);
        // Ordering ignores case.
        return s1.compareToIgnoreCase(s2);
    }

    private String getAssignee(TaskQueryResult argTask) {

        String name = "";
        // An assigned user takes precedence over a group. A task with neither compares as the
        // empty string, which sorts before any name.
        if (argTask.getAssignedUser() != null) {
            IFormatter nameFormatter = FormatterFactory.getInstance().getFormatter(
                    FormatterType.BASIC_NAME);
            name = nameFormatter.format(argTask.getAssignedUser(), OutputContextType.VIEW);
        }
        else if (argTask.getAssignedGroup() != null) {
            name = argTask.getAssignedGroup().getDescription();
        }
        return name;

    }

}
