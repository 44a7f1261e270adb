/*
 * Models a one-week timecard grid of seven day columns, each holding one employee's entries for
 * that day. init loads entries through the helper, fills each column with a set ordered by
 * TimecardEntryComparator and tracks the tallest column. constructTableData then lays those sets
 * into rows, pushes them to the grid and sends the same day sets to the summary model for hour
 * totals. The selected column maps to a date and the selected cell to an entry for the parent
 * maintenance model.
 */
package dtv.pos.timeclock.timecard.model;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.ui.model.DefaultXstTableModel;
import dtv.pos.iframework.security.StationState;
import dtv.pos.payroll.PayrollHelper;
import dtv.pos.timeclock.TimeclockHelper;
import dtv.ui.UIResourceManager;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.thr.ITimecardEntry;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.inject.Inject;
import javax.swing.table.TableCellEditor;

public class TimecardDetailTableModel extends DefaultXstTableModel {

    private final TimecardMaintenanceModel parentModel_;
    private final TimecardSummaryTableModel summaryModel_;
    /**
     * Rows by day: cell [r][c] is the r-th entry of day c, or null when that day has fewer
     * entries.
     */
    private Object[][] tableData_;
    /**
     * Column dates: index 0 is six days before the parent's end date and index 6 is the end date.
     */
    private final Date[] weekDays_ = new Date[7];
    /**
     * Each element holds that day's sorted set of entries; the same array is passed to the summary
     * model.
     */
    private final Object[] weekDayData_ = new Object[7];
    private final Object[] tableHeader_ = new Object[7];
    @Inject private TimeclockHelper _tcHelper;
    @Inject private PayrollHelper _payrollHelper;
    @Inject private StationState _stationState;
    /**
     * Only ever raised, never reset, so the grid keeps as many rows as the largest day seen so
     * far.
     */
    private int maxRow_=0;
    @Inject
    private SysConfigAccessor _sysConfig;

    public TimecardDetailTableModel(TimecardMaintenanceModel model, TimecardSummaryTableModel summaryModel) {
        // Injection is forced before init because init uses the injected helpers and config.
        InjectionHammer.forceAtInjectProcessing(this);
        parentModel_ = model;
        summaryModel_ = summaryModel;

        init();

        setRowHeaderHeight(UIResourceManager.getInstance().getInt("_timecardDetailTableRowHeight", 80));
        // Starts with the first row and first column as anchor so a selection exists before user
        // input.
        getRowSelectionModel().addSelectionInterval(0, 0);
        getRowSelectionModel().setAnchorSelectionIndex(0);
        getColumnSelectionModel().setAnchorSelectionIndex(0);
    }

    /**
     * Adds the new entry to the column of the given day index
     *
     * @param dayIndex
     * @param entry
     */
    public void addNewEntry(int dayIndex, ITimecardEntry entry) {
        // The cast relies on init having stored a Set for every day index from 0 to 6.
        Set<ITimecardEntry> set = (Set<ITimecardEntry>) weekDayData_[dayIndex];
        // Add the new entry to the existing set (which is already sorted)
        set.add(entry);
        // re-initialize
        init();
    }

    /**
     * Returning null together with isCellEditable returning false makes the grid read-only.
     */
    @Override
    public TableCellEditor getCellEditor(int row, int column) {
        return null;
    }

    /**
     * Gets the current date of the Date for the new timecard entry.
     */
    public Date getCurrentDate() {
        // The lead column index is an offset in days from the begin date; column 3 gives the begin
        // date plus 3 days.
        int columnIndex = getColumnSelectionModel().getLeadSelectionIndex();

        return DateUtils.dateAdd(CalendarField.DAY, columnIndex, parentModel_.getBeginDate());
    }

    /**
     * Gets the current selected timecard entry
     */
    public ITimecardEntry getSelectedTimecardEntry() {
        // Cells below a day's last entry are null, so selecting one can also lead to a null
        // result.
        Object[] selectedObjects = null;
        try {
            selectedObjects = getTableSelection();
        } catch (Exception e) {
            // No selection available; return null so that the date returned by the
            // getCurrentDate method can be used
            return null;
        }
        
        if (selectedObjects != null && selectedObjects.length > 0) {
            return (ITimecardEntry) selectedObjects[0];
        }

        return null;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    private void constructTableData() {
        // Ensures at least one row so an empty week still shows a grid. For example, days with 3,
        // 0 and 2 entries give 3 rows.
        int rows = maxRow_;
        if(rows < 1) {
            rows = 1;
        }
        tableData_ = new Object[rows][7];

        // Each column is filled top-down in set order; rows past a day's entry count stay null.
        for (int i = 0; i < 7; i++) {
            Collection<?> columnData = (Collection<?>) weekDayData_[i];
            if (columnData != null && !columnData.isEmpty()) {
                Iterator<?> it = columnData.iterator();
                int j = 0;
                while (it.hasNext()) {
                    tableData_[j][i] = it.next();
                    j++;
                }
            }
        }

        setValues(tableData_, tableHeader_);
        // Resets the column selection to the first day after every rebuild.
        getColumnSelectionModel().setSelectionInterval(0, 0);
        summaryModel_.updateWeekDayHours(weekDayData_);

    }

    private void formatHeaderDate() {
        for (int i = 0; i < 7; i++) {
        	Date day = weekDays_[i];
        	// The header object for each column comes from the payroll helper for that day's date.
        	tableHeader_[i] = _payrollHelper.createPayrollDateTableHeaderObject(day);
        }
    }

    /**
     * Recomputes the dates, sets and headers for all seven columns, then rebuilds the table. Both
     * the constructor and addNewEntry call it, and it replaces every column set.
     */
    private void init() {
        List<ITimecardEntry> timecardEntries = null;
        
        // In no-retrieval mode timecardEntries stays null, and the per-day lookup receives null.
        if (!parentModel_.isNotRetrieveTimecardEntriesMode()) {
            // Deleted entries are left out unless config says to display them.
            timecardEntries = _tcHelper.retrieveTimecardEntries(parentModel_.getParty().getPartyId(),
                    parentModel_.getBeginDate(), parentModel_.getEndDate(), !_sysConfig.getDisplayDeletedTimecardEntry(),
                    _stationState.getRetailLocationId());
        } 
        
        if (parentModel_ != null && parentModel_.getEndDate() != null) {
            Date endDate = parentModel_.getEndDate();
            Date day;
            for (int i = 0; i < 7; i++) {
                // i - 6 counts back from the end date: i = 0 is six days earlier and i = 6 is the
                // end date.
                day = DateUtils.dateAdd(CalendarField.DAY, i - 6, endDate);
                List<ITimecardEntry> dataList = _tcHelper.getCachedTimecardEntriesByDay(timecardEntries, day);
                /*
                 * ensure the entries are sorted first by ascending clock in time, secondly by non-deleted before
                 * deleted.
                 */
                Set<ITimecardEntry> columnSet = new TreeSet<ITimecardEntry>(new TimecardEntryComparator());
                // The TreeSet keeps only one entry when two share the same clock-in time and
                // deleted flag, because the comparator returns 0 for them.
                columnSet.addAll(dataList);
                // The row count follows the day list size, not the deduplicated set size.
                if (dataList != null && maxRow_ < dataList.size()) {
                	maxRow_ = dataList.size();
                }
                weekDays_[i] = day;
                weekDayData_[i] = columnSet;
            }

            formatHeaderDate();
            constructTableData();
        }
    }
}
