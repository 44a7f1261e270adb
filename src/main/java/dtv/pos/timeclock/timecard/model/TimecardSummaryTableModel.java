package dtv.pos.timeclock.timecard.model;

import dtv.pos.framework.ui.model.DefaultXstTableModel;
import dtv.pos.payroll.ui.PayrollHourCellRenderer;
import dtv.util.NumberUtils;
import dtv.xst.dao.thr.ITimecardEntry;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.table.TableCellEditor;

/**
 * One row with seven day columns, filled only by updateWeekDayHours; until then the cells hold
 * null.
 */
public class TimecardSummaryTableModel extends DefaultXstTableModel {
    /** Milliseconds in one hour */
    private static final BigDecimal MILLIS_PER_HOUR = BigDecimal.valueOf(60 * 60 * 1000);

    private final TimecardMaintenanceModel parentModel_;
    private final Object[][] tableData_ = new Object[1][7];
    private final Object[] weekDayHours_ = new Object[7];

    /**
     * Creates a summary table model with column count of 7
     */
    public TimecardSummaryTableModel(TimecardMaintenanceModel model) {
        super(1, 7);
        parentModel_ = model;
        cellRenderer_ = new PayrollHourCellRenderer();
        setRowHeaderHeight(25);
    }

    /**
     * Get the cell editor for this table model
     *
     * @return TableCellEditor
     */
    public TableCellEditor getCellEditor(int row, int column) {
        return null;
    }

    /**
     * Get the hours for the given day of week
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
     * Has no effect.
     *
     * @param model
     */
    public void setDetailTableModel(TimecardDetailTableModel model) {
    }

    /**
     * Called by the TimecardDetailTableModel whenever there is a change in the detail data
     *
     * @param weekDayData each day's timecard data
     */
    public void updateWeekDayHours(Object[] weekDayData) {
        // weekDayData needs at least seven elements, each null or a collection of ITimecardEntry;
        // any other element type throws on the cast.
        BigDecimal weeklyTotalHours = NumberUtils.ZERO;
        // for each day in a week
        for (int i = 0; i < 7; i++) {
            @SuppressWarnings("unchecked")
            Collection<Object> set = (Collection<Object>) weekDayData[i]; // ITimecardEntry
            BigDecimal totalHours = NumberUtils.ZERO;
            if (set != null && !set.isEmpty()) {
                Iterator<Object> it = set.iterator();
                while (it.hasNext()) {
                    ITimecardEntry entry = (ITimecardEntry) it.next();
                    // Skip timecard entries that have been marked for deletion
                    if (entry.getDelete()) {
                        continue;
                    }
                    long duration = entry.getDuration();
                    totalHours = totalHours.add(BigDecimal.valueOf(duration));
                }
            }
            // Milliseconds to hours, two places half-up, e.g. 9,000,000 ms gives 2.50.
            totalHours = totalHours.divide(MILLIS_PER_HOUR, 2, RoundingMode.HALF_UP);
            weekDayHours_[i] = totalHours;
            tableData_[0][i] = totalHours;
            // The week total adds the rounded day totals, e.g. seven days of 1,000,000 ms give 7 ×
            // 0.28 = 1.96, not the 1.94 from rounding the raw sum.
            weeklyTotalHours = weeklyTotalHours.add(totalHours);
        }
        String data = "";
        Object[] columnName = new Object[] {
                data, data, data, data, data, data, data };
        setValues(tableData_, columnName);
        // Pushes the week total to the parent so its total hours reflect the latest detail data.
        parentModel_.setTotalHours(weeklyTotalHours.setScale(2, RoundingMode.HALF_UP));
    }
}
