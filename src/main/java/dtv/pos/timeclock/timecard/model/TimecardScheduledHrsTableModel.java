package dtv.pos.timeclock.timecard.model;

import dtv.pos.framework.ui.model.DefaultXstTableModel;
import dtv.pos.payroll.ui.PayrollHourCellRenderer;
import dtv.pos.timeclock.TimeclockHelper;
import dtv.util.NumberUtils;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.sch.ISchedule;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import javax.inject.Inject;
import javax.swing.table.TableCellEditor;

import org.apache.commons.lang3.time.DateUtils;

/**
 * Holds the scheduled hours table model for each day in a timecard week
 */
public class TimecardScheduledHrsTableModel extends DefaultXstTableModel {
    /** Zero with a scale of two */
    private static final BigDecimal ZERO = BigDecimal.valueOf(0, 2);

    /** Milliseconds in one hour */
    private static final BigDecimal MILLIS_PER_HOUR = BigDecimal.valueOf(60 * 60 * 1000);

    private final TimecardMaintenanceModel parentModel_;
    /**
     * One row with seven day columns; column i is the begin date plus i days.
     */
    private final Object[][] tableData_ = new Object[1][7];

    @Inject private TimeclockHelper _tcHelper;

    public TimecardScheduledHrsTableModel(TimecardMaintenanceModel model) {
        super(1, 7);
        // _tcHelper is needed by init() inside the constructor, so injection is forced here first.
        InjectionHammer.forceAtInjectProcessing(this);
        parentModel_ = model;
        cellRenderer_ = new PayrollHourCellRenderer();
        for (int i = 0; i < 7; i++) {
            // Every day starts at zero with scale two, which stays if the helper returns null.
            tableData_[0][i] = ZERO;
        }
        init();

        String data = "";
        Object[] columnName =
                new Object[] {data, data, data, data, data, data, data};

        setRowHeaderHeight(25);
        super.setValues(tableData_, columnName);
    }

    /**
     * Get the cell editor for this table model
     *
     * @return TableCellEditor
     */
    public TableCellEditor getCellEditor(int row, int column) {
        // No editor is supplied; cells are read-only.
        return null;
    }

    /**
     * Get the hours for the given day of week (0 to 6).
     *
     * @param argDay
     *            the day of the week that the hours are for (0 to 6)
     * @return Object
     *         the format is a BigDecimal object
     */
    public Object getHours(int argDay) {
        return tableData_[0][argDay];
    }

    /**
     * This table is not editable.
     *
     * @return false
     */
    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    /**
     * Sums the scheduled hours of the employee for each day of the week.
     */
    private void init() {
        List<ISchedule> scheduledHrs = _tcHelper.retrieveScheduledHrs(
                parentModel_.getParty().getEmployeeId(), parentModel_.getBeginDate(),
                parentModel_.getEndDate());

        if (scheduledHrs != null) {
            for (int i = 0; i < 7; i++) {
                BigDecimal totalHours = NumberUtils.ZERO;
                for (ISchedule sched : scheduledHrs) {
                    // Matches only when the business date equals the begin date plus i days
                    // exactly, time of day included.
                    if (sched.getBusinessDate().compareTo(
                            DateUtils.addDays(parentModel_.getBeginDate(), i)) == 0) {
                        long duration = sched.getScheduleDuration();
                        totalHours = totalHours.add(BigDecimal.valueOf(duration));
                    }
                }
                // Summed milliseconds are divided by 3,600,000 and rounded half-up to two places,
                // e.g. 27,000,000 ms gives 7.50; a day with no schedules gives 0.00.
                totalHours = totalHours.divide(MILLIS_PER_HOUR, 2, RoundingMode.HALF_UP);
                tableData_[0][i] = totalHours;
            }
        }
    }
}
