/*
 * Receipt source that turns a schedule table model into one print entry per scheduled shift per
 * day. getSchedule walks every day from the model's start date to its end date. It lists the
 * schedules that start on each day and adds a placeholder schedule with only a start time on days
 * without any, so every day of the range appears, in date order.
 */
package dtv.pos.scheduling.employeeview;

import dtv.pos.scheduling.model.ScheduleMaintTableModel;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.util.IReceiptSource;
import dtv.xst.dao.sch.ISchedule;
import dtv.xst.dao.sch.impl.ScheduleModel;
import dtv.xst.daocommon.ISystemUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SchedulePrintGrid implements IReceiptSource {
    private ISystemUser user_ = null;
    private ScheduleMaintTableModel model_ = null;

    public SchedulePrintGrid() {
    }

    /**
     * @return Returns the model.
     */
    public ScheduleMaintTableModel getModel() {
        return model_;
    }

    /**
     * Returns null when no model is set or the model has no schedules.
     */
    @SuppressWarnings("boxing")
    public List<ISchedule> getSchedule() {
        if (model_ == null || model_.getAllSchedules() == null
                || model_.getAllSchedules().size() == 0) {
            return null;
        }

        ISchedule[] schedules = model_.getAllSchedules().toArray(new ISchedule[model_.getAllSchedules().size()]);
        Date dd = model_.getStartDate();
        List<ISchedule> toPrint = new ArrayList<>();
        ISchedule dayOff = null;
        // Inclusive day count: a difference of 6 days gives 7 passes, one for each day of a week.
        long days = DateUtils.dateDiff(CalendarField.DAY, model_.getEndDate(), model_.getStartDate()) + 1;
        for (int ii = 0; ii < days; ii++) {
            boolean scheduled = false;
            // Scans every schedule for each day, so schedules keep array order within a day, and
            // any schedule that starts outside the range is left out.
            for (ISchedule schedule : schedules) {
                if (DateUtils.isSameDay(dd, schedule.getStartTime())) {
                    scheduled = true;
                    toPrint.add(schedule);
                }
            }
            if (!scheduled) {
                // Creates a new placeholder for each free day, so each one holds its own date.
                dayOff = new ScheduleModel();
                dayOff.setStartTime(dd);
                /* Leaving end time null on a schedule is a little
                 *  ugly here but it is the schedule that is for a day off */
                toPrint.add(dayOff);
            }
            dd = DateUtils.dateAdd(CalendarField.DAY, 1, dd);
        }
        return toPrint;
    }

    /**
     * @return Returns the user.
     */
    public ISystemUser getUser() {
        return user_;
    }

    /**
     * @param argModel The model to set.
     */
    public void setModel(ScheduleMaintTableModel argModel) {
        model_ = argModel;
    }

    /**
     * @param argUser The user to set.
     */
    public void setUser(ISystemUser argUser) {
        user_ = argUser;
    }
}
