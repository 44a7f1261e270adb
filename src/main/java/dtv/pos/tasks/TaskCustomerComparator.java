package dtv.pos.tasks;

import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.xst.crm.impl.task.TaskQueryResult;

import java.util.Comparator;

/**
 * TaskCustomerComparator compares the customer name of one task to another task.
 */
public class TaskCustomerComparator implements Comparator<TaskQueryResult> {

    /**
     * Compares two associate task objects by customer
     * 
     * @see java.util.Comparator#compare(Object, Object)
     */
    @Override
    public int compare(TaskQueryResult argO1, TaskQueryResult argO2) {

        // Both customers go through the same BASIC_NAME formatter in the VIEW context, so names
        // compare as they are displayed.
        IFormatter nameFormatter = FormatterFactory.getInstance().getFormatter(
                FormatterType.BASIC_NAME);
        String name1 = nameFormatter.format(argO1.getCustomer(), OutputContextType.VIEW);
        String name2 = nameFormatter.format(argO2.getCustomer(), OutputContextType.VIEW);

        // Ordering ignores case.
        return name1.compareToIgnoreCase(name2);
    }

}
