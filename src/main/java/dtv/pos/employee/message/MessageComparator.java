package dtv.pos.employee.message;

import dtv.pos.framework.info.InfoPriority;
import dtv.xst.dao.hrs.IEmployeeMessage;

import java.util.Comparator;

public class MessageComparator implements Comparator<IEmployeeMessage> {

    /**
     * Handles null values. Messages with no priority are last. Messages with the same priority and no start date are
     * prioritized last. Messages with the same priority and start date are prioritized older to newer (i.e. newer ones
     * are at the bottom, less relevant).
     */
    @Override
    public int compare(IEmployeeMessage argMessage1, IEmployeeMessage argMessage2) {

        // A null priority takes Integer.MIN_VALUE in place of an InfoPriority sort order.
        int priority1 = (argMessage1.getPriority() != null) ? InfoPriority.valueOf(argMessage1.getPriority()).getSortOrder() : Integer.MIN_VALUE;
        int priority2 = (argMessage2.getPriority() != null) ? InfoPriority.valueOf(argMessage2.getPriority()).getSortOrder() : Integer.MIN_VALUE;

        int returnValue = priority1 - priority2;

        if (returnValue == 0) {
            if (argMessage1.getStartDate() == null) {
                // Returns 0 when both start dates are null.
                returnValue = (argMessage2.getStartDate() == null) ? 0 : 1; // no start date means argMessage1 is greater than argMessage2.
            }
            else if (argMessage2.getStartDate() == null) {
                returnValue = -1; // no start date means argMessage2 is greater than argMessage1.
            }
            else {
                // With both dates present, the earlier start date sorts first.
                returnValue = argMessage1.getStartDate().compareTo(argMessage2.getStartDate());
            }
        }

        return returnValue;
    }

}
