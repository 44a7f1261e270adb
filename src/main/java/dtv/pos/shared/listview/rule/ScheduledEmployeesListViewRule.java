package dtv.pos.shared.listview.rule;

import dtv.pos.framework.ui.listview.AbstractListViewRule;
import dtv.pos.scheduling.employeeview.DisplayScheduledEmployeesOp;

/**
 * Determines if an object is to be displayed within the Scheduled Employees Location/Role List.
 */
public class ScheduledEmployeesListViewRule extends AbstractListViewRule {

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean checkListViewRule(Object argData) {
        // Only the nested schedule view rows of the display operation match. Null gives false.
        return argData instanceof DisplayScheduledEmployeesOp.ScheduleView;
    }

}
