/*
 * Holds the Gantt chart for a single day of schedule maintenance. It draws on a per-employee map
 * of weekly node arrays and on the parent model's employee list. setGanttMap supplies the map, and
 * setCurrentDayInfo picks the day and rebuilds the nodes. Each rebuild clears the chart, sets the
 * chart start to the day's hour, and adds the nodes found at the day index for every listed
 * employee.
 */
package dtv.pos.scheduling.model;

import dtv.i18n.FormatterFactory;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.ui.model.DefaultCombinedGanttModel;
import dtv.ui.model.IGanttNode;
import dtv.xst.query.results.TimecardPayrollEmployeeResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Model for daily Gantt.
 */
public class ScheduleMaintDailyModel
        extends DefaultCombinedGanttModel {

    /** Reference parent model for model access **/
    protected final ScheduleMaintenanceModel parentModel_;
    /**
     * Keyed by employee ID; each value is an Object[] indexed by day whose entries are either a
     * List of nodes or a single node.
     */
    protected Map<?, ?> ganttMap_;
    protected List<IGanttNode> currentList_;
    /**
     * Index into each employee's day array; a negative value is reset to 0 on rebuild.
     */
    protected int currentDayIndex_;
    protected Date currentDate_;

    public ScheduleMaintDailyModel(ScheduleMaintenanceModel argModel) {
        parentModel_ = argModel;
    }

    public Date getCurrentDate() {
        return currentDate_;
    }

    /**
     * Every call clears the chart and rebuilds it from the current map.
     */
    public void setCurrentDayInfo(int argIndex,
                                  Date argDate) {
        currentDayIndex_ = argIndex;
        currentDate_ = argDate;
        /** now that we have data, rebuild the node list **/
        init();
    }

    public void setGanttMap(Map<?, ?> argMap) {
        ganttMap_ = argMap;
    }

    protected void init() {
        /** clear first as this method can rerun **/
        clear();
        /** reset needed fields **/
        if (currentDate_ == null) {
            // A null date falls back to the parent model's begin date.
            currentDate_ = parentModel_.getBeginDate();
        }
        /** create start date entry **/
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentDate_);
        // Keeps the hour but zeroes the rest, so 09:47:12.350 becomes 09:00:00.000 as the chart
        // start.
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // The wrapper's string form is the full formatted date, so the chart name shows a readable
        // day.
        setName(new CalendarWrapper(cal));
        setStartObject(cal);
        /** set currentDayIndex_ if needed **/
        if (currentDayIndex_ < 0) {
            currentDayIndex_ = 0;
        }
        currentList_ = new ArrayList<IGanttNode>();
        /** collect each employee's nodes for the current day **/
        List<TimecardPayrollEmployeeResult> employeeList = parentModel_.getDetailModel().getEmployeeList();
        if (employeeList != null && !employeeList.isEmpty()) {
            Iterator<TimecardPayrollEmployeeResult> it = employeeList.iterator();
            while (it.hasNext()) {
                TimecardPayrollEmployeeResult emp = it.next();
                // When the employee list is not empty, the map is read without a null check, so
                // setGanttMap has to be called before a rebuild.
                Object[] weeklyGantt = (Object[]) ganttMap_.get(emp.getEmployeeId());
                // Employees with no array, or with an array too short for the day, add no nodes.
                if ((weeklyGantt != null) && (weeklyGantt.length > currentDayIndex_)) {
                    Object obj = weeklyGantt[currentDayIndex_];
                    if (obj instanceof List<?>) {
                        Iterator itWeekly = ((List<?>) obj).iterator();
                        while (itWeekly.hasNext()) {
                            IGanttNode node = (IGanttNode) itWeekly.next();
                            currentList_.add(node);
                        }
                    } else {
                        currentList_.add((IGanttNode) obj);
                    }
                }
            }
            /** add nodes to combined gantt model now **/
            addNodes(currentList_);
        }
    }

    /**
     * Wraps a calendar so that its string form is the full formatted date.
     */
    public class CalendarWrapper {
        private final String toString_;

        public CalendarWrapper(Calendar argCalendar) {
            IFormatter fmtr = FormatterFactory.getInstance().getDateFullFormatter();
            // The string is formatted once here, so later changes to the calendar do not change
            // it.
            toString_ = fmtr.format(argCalendar.getTime(), OutputContextType.VIEW);
        }

        @Override
        public String toString() {
            return toString_;
        }
    }
}
