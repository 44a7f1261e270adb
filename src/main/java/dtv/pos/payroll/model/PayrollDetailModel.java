/*
 * Backs a payroll entry table for one employee's week. Each row is a payroll category, in the
 * helper's category order. Columns 0 to 6 are the days ending on the parent model's end date, and
 * column 7 holds each row's weekly total. Construction runs init, which takes regular hours from
 * time cards or stored payroll, splits them into overtime through the helper, loads the
 * non-working categories from stored payroll, sums the totals and hands the arrays to the base
 * table and the total model. Regular and overtime records touched while loading are persisted at
 * once. Cells the user edits are only collected, for the caller to read through
 * getChangedPayrollObjects.
 */
package dtv.pos.payroll.model;

import dtv.data2.access.IDataModel;
import dtv.data2.access.exception.PersistenceException;
import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.OpExecutionException;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.PersistablesBag;
import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.pos.framework.ui.model.DefaultXstTableModel;
import dtv.pos.iframework.security.StationState;
import dtv.pos.payroll.IPayrollHelper;
import dtv.pos.payroll.types.PayrollCategoryType;
import dtv.pos.payroll.ui.PayrollHourCellEditor;
import dtv.pos.shared.listview.MultiLineCellModel;
import dtv.pos.shared.listview.SplitLineCellModel;
import dtv.pos.storecalendar.IStoreCalendar;
import dtv.ui.UIResourceManager;
import dtv.util.CalendarField;
import dtv.util.CompositeObject;
import dtv.util.DateUtils;
import dtv.util.NumberUtils;
import dtv.xst.dao.thr.IPayroll;
import dtv.xst.dao.thr.IPayrollCategory;
import dtv.xst.query.results.PayrollWorkingHoursResult;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Listens to its own hour editors so that stopping an edit commits the value. The anchor indexes
 * of the row and column selection models, not the event, identify the edited cell.
 */
public class PayrollDetailModel extends DefaultXstTableModel implements CellEditorListener {

    private static final Logger logger_ = LogManager.getLogger(PayrollDetailModel.class);

    /** Milliseconds in one hour, used to convert time card durations to hours. */
    private static final BigDecimal MILLIS_PER_HOUR = BigDecimal.valueOf(3600000L);
    private static final int DAYS_OF_WEEK = 7;
    /**
     * Column indexes 0 to 6 are days and index DAYS_OF_WEEK (7) is the weekly total, so the table
     * has one column more than the week has days.
     */
    private static final int TOTAL_TABLE_COLUMNS = 8;

    private final PayrollSummaryModel parentModel_;
    private PayrollTotalModel totalModel_;

    /**
     * Displayed values, indexed [row][column], where the row index equals the category's position
     * in getPayrollCategories; cells hold rounded BigDecimal hours or null.
     */
    private final Object[][] tableData_;
    /**
     * Payroll records parallel to the day columns of tableData_; a null cell means no record has
     * been loaded or created for that category and day yet.
     */
    private final IPayroll[][] payrollData_;
    /**
     * Per-cell edit flags, rebuilt by setEdibility and passed to the base model with
     * setCellEditability.
     */
    private final boolean[][] edibility_;
    /**
     * Date of each day column, filled by calculateWorkingHours; every later step of init and every
     * edit reads dates from here.
     */
    private final Date[] weekDays_ = new Date[DAYS_OF_WEEK];
    /**
     * Regular hours per day from time cards, replaced by the adjusted regular hours that the
     * overtime calculation returns.
     */
    private BigDecimal[] dailyWorkingHours_ = new BigDecimal[DAYS_OF_WEEK];
    /**
     * Overtime hours keyed by payroll category code, each value a seven-slot array aligned with
     * the day columns.
     */
    private Map<String, BigDecimal[]> otHrsMap_;
    private final Object[] tableHeader_ = new Object[TOTAL_TABLE_COLUMNS];
    private Object[] rowHeader_;
    /**
     * Number of payroll categories when the model was built, and therefore the row count of every
     * per-row array.
     */
    private final int rows_;
    /**
     * Records changed by user edits; they are gathered here and not persisted by this class.
     */
    private final List<IPayroll> changedNonWorkingObjects_ = new ArrayList<IPayroll>();
    /**
     * Records written by getPayroll while loading; persistChangeObjects saves them, and the list
     * is never cleared.
     */
    private final List<IDataModel> changedWorkingObjects_ = new ArrayList<IDataModel>();

    @Inject
    private IPayrollHelper _payrollHelper;
    @Inject
    private StationState _stationState;
    @Inject
    private FormattableFactory _ff;
    @Inject
    private TransDateProvider _transDateProvider;
    @Inject
    private IStoreCalendar _storeCalendar;
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Hour editors per day cell, created on first request by getCellEditor and reused afterwards.
     */
    private final PayrollHourCellEditor[][] editors_;

    /**
     * Creates the payroll detail table.
     * 
     * @param argModel reference to parent payroll summary table.
     * @param argTotalModel reference to the payroll total table.
     */
    public PayrollDetailModel(PayrollSummaryModel argModel, PayrollTotalModel argTotalModel) {

        parentModel_ = argModel;
        totalModel_ = argTotalModel;
        cellRenderer_ = _viewElementFactory;
        rowHeaderRenderer_ = _viewElementFactory;
        // All per-row arrays are sized from the category list, so rows are matched to categories
        // by position.
        rows_ = _payrollHelper.getPayrollCategories().size();
        tableData_ = new Object[rows_][TOTAL_TABLE_COLUMNS];
        payrollData_ = new IPayroll[rows_][DAYS_OF_WEEK];
        edibility_ = new boolean[rows_][TOTAL_TABLE_COLUMNS];
        editors_ = new PayrollHourCellEditor[rows_][DAYS_OF_WEEK];

        // init writes into the arrays allocated above by row and column index, so it must run
        // after they exist.
        init();
        // Selecting row 0 and anchoring column 0 gives editingStopped and updateValueAtTable a
        // valid cell before the user moves the selection.
        getRowSelectionModel().addSelectionInterval(0, 0);
        getRowSelectionModel().setAnchorSelectionIndex(0);
        getColumnSelectionModel().setAnchorSelectionIndex(0);

        setRowHeaderWidth(UIResourceManager.getInstance().getInt("_payrollDetailTableModelRowHeaderWidth", 150));
        setRowHeaderHeight(UIResourceManager.getInstance().getInt("_payrollDetailTableModelRowHeaderHeight", 38));
    }

    @Override
    public void editingCanceled(ChangeEvent argChangeEvent) {
        // purposely not implemented
    }

    @Override
    public void editingStopped(ChangeEvent argChangeEvent) {

        // The event is ignored, which is why stopEditingAndCommitChanges can pass null.
        final int editingRow = getRowSelectionModel().getAnchorSelectionIndex();
        final int editingColumn = getColumnSelectionModel().getAnchorSelectionIndex();
        TableCellEditor editor = null;

        try {
            // Only an editor already built by getCellEditor is used. An anchor outside the editor
            // array, for example the total column at index 7, makes the lookup throw; the
            // exception is logged at info level and nothing is committed.
            editor = getExistingCellEditor(editingRow, editingColumn);
        }
        catch (Exception ex){
            logger_.info("CAUGHT EXCEPTION", ex);
        }

        if (editor != null) {
            Object value = editor.getCellEditorValue();
            // A cleared editor counts as zero hours; any non-null value is cast to BigDecimal, so
            // the editor must return that type.
            updateValueAtTable(value == null ? NumberUtils.ZERO : (BigDecimal) value);
        }
    }

    public TableCellEditor getCellEditor(final int argRow, final int argColumn) {

        // Reuses the cached editor for the cell when one exists.
        TableCellEditor editor = editors_[argRow][argColumn];

        if (editor == null) {
            // The overtime split is recomputed each time an editor is first built, refreshing
            // otHrsMap_ from the current weekDays_ and dailyWorkingHours_.
            CompositeObject.ThreePiece<Map<String, BigDecimal[]>, BigDecimal[], BigDecimal> otList
                    = _payrollHelper.calculateOvertimeHours(weekDays_, dailyWorkingHours_,
                                                            parentModel_.getEmployee());
            otHrsMap_ = otList.a();
            // An editor is built only for rows whose index is at least the overtime map size minus
            // one, and only for day columns; for example, with two overtime categories rows 1 and
            // up qualify. Any other cell gets null.
            if (argRow >= otHrsMap_.size() - 1 && argColumn < DAYS_OF_WEEK) {
                editor = new PayrollHourCellEditor();
                editor.addCellEditorListener(this);
                editors_[argRow][argColumn] = (PayrollHourCellEditor) editor;
            }
        }
        return editor;
    }

    /**
     * Gets the list of changed payroll objects.
     * 
     * @return List changed objects.
     */
    public List<IPayroll> getChangedPayrollObjects() {
        // Returns the live list that updateValueAtTable appends to, not a copy, and only
        // user-edited records are in it.
        return changedNonWorkingObjects_;
    }

    public Date getCurrentDate() {

        // The lead column index is used as a day offset, so column 2 with a start date of Monday
        // gives Wednesday, and the total column gives the start date plus 7 days.
        final int columnIndex = getColumnSelectionModel().getLeadSelectionIndex();
        return DateUtils.dateAdd(CalendarField.DAY, columnIndex, parentModel_.getStartDate());
    }

    /**
     * Gets the payroll data.
     * 
     * @return PayrollData array
     */
    public IPayroll[][] getPayrollDataArray() {
        return payrollData_;
    }

    /**
     * Get the payroll data as a list.
     * 
     * @return payroll data
     */
    public List<IPayroll> getPayrollDataList() {

        // Records are listed row by row and day by day, and empty cells are skipped.
        final List<IPayroll> tableList = new ArrayList<IPayroll>();

        for (int i = 0; i < rows_; i++) {
            for (int j = 0; j < DAYS_OF_WEEK; j++) {
                if (payrollData_[i][j] != null) {
                    tableList.add(payrollData_[i][j]);
                }
            }
        }

        return tableList;
    }

    /**
     * Gets the total number of rows.
     * 
     * @return int.
     */
    public int getRows() {
        return rows_;
    }

    /**
     * Uses the edit mode along with regular time card and working categories to determine edit
     * ability.
     */
    public void setEdibility() {

        // Outside edit mode every cell, including the day columns, is locked.
        if (parentModel_.getEditMode()) {
            for (int i = 0; i < rows_; i++) {
                for (int j = 0; j < TOTAL_TABLE_COLUMNS; j++) {

                    // Can't edit the category pertaining to time card entries.
                    final IPayrollCategory payCat = findPayCategoryForRowNum(i);
                    // Rows for working categories are locked in every column, whatever the date or
                    // configuration.
                    if (payCat.getWorkingCategory()) {
                            edibility_[i][j] = false;
                    }

                    // Can't edit the total column.
                    else if (j == (DAYS_OF_WEEK)) {
                        edibility_[i][j] = false;
                    }

                    // Anything else, if system configuration doesn't prohibit, can edit.
                    else if (_sysConfig.getAllowFuturePayrollEntry()) {
                        edibility_[i][j] = true;
                    }
                    else {
                        // j is below 7 here because the total column was handled above, so
                        // weekDays_[j] is in range.
                        final Date date = weekDays_[j];
                        // System doesn't allow edit future date. Can edit only if it's not a future
                        // date.
                        if (!_sysConfig.getAllowFuturePayrollEntry()
                                && DateUtils.clearTime(date).compareTo(_transDateProvider.getDate()) > 0) {
                            edibility_[i][j] = false;
                        }
                        else {
                            edibility_[i][j] = true;
                        }

                    }
                }
            }
        }
        else {
            // Set everything to false.
            for (int i = 0; i < rows_; i++) {
                for (int j = 0; j < TOTAL_TABLE_COLUMNS; j++) {
                    edibility_[i][j] = false;
                }
            }
        }
        // The base model receives the same array object, so later rebuilds of edibility_ change
        // the flags it holds.
        setCellEditability(edibility_);
    }

    public void setTotalModel(PayrollTotalModel argModel) {
        totalModel_ = argModel;
    }

    public void stopEditingAndCommitChanges() {
        // The null event is safe because editingStopped reads only the selection anchors.
        editingStopped(null);
    }

    public void updateValueAtTable(BigDecimal argHours) {

        final int editingRow = getRowSelectionModel().getAnchorSelectionIndex();
        final int editingColumn = getColumnSelectionModel().getAnchorSelectionIndex();

        if (editingColumn > (DAYS_OF_WEEK - 1)) {
            return;  // disallow modifications to Total column
        }

        // The target cell is the current selection anchor, the same cell editingStopped used to
        // find the editor.
        IPayroll payroll = payrollData_[editingRow][editingColumn];

        if (payroll == null) {
            // An empty cell gets a new record, with the category taken from the row position and
            // the business date from weekDays_.
            final String payrollCategory
                    = _payrollHelper.getPayrollCategories().get(editingRow).getPayrollCategory();
            final Date businessDate = weekDays_[editingColumn];

            payroll = _payrollHelper.createPayroll(parentModel_.getParty().getPartyId(),
                                                   payrollCategory,
                                                   businessDate,
                                                   _stationState.getRetailLocationId());
            payrollData_[editingRow][editingColumn] = payroll;
        }

        BigDecimal hours = argHours;
        // Hours are rounded by the helper before storing; a null value is stored as null, and the
        // weekly sum then skips that cell.
        if (hours != null) {
            hours = _payrollHelper.roundedPayrollHours(hours);
        }
        payroll.setHoursCount(hours);

        // The contains check keeps each record once, even when the same cell is edited repeatedly.
        if (!changedNonWorkingObjects_.contains(payroll)) {
            changedNonWorkingObjects_.add(payroll);
        }

        tableData_[editingRow][editingColumn] = hours;
        // The total model is refreshed before the row totals are recomputed, so it sees the new
        // day value while column 7 still holds the earlier weekly totals.
        totalModel_.updateTotalHours(tableData_);

        calculateWeeklyHours();
        // setValues pushes the updated arrays so the view shows the new cell and total.
        setValues(tableData_, tableHeader_);
    }

    /**
     * Calculates the weekly total hours for each row.
     */
    private void calculateWeeklyHours() {
        // Sums the day columns of each row, skipping nulls, and stores the rounded sum in column
        // 7; for example, 8, 7.5 and five empty days give 15.5.
        for (int j = 0; j < rows_; j++) {
            BigDecimal totalWeeklyHours = NumberUtils.ZERO;

            // this will calculate the total hours
            for (int i = 0; i < DAYS_OF_WEEK; i++) {
                if (tableData_[j][i] != null) {
                    totalWeeklyHours = totalWeeklyHours.add((BigDecimal) tableData_[j][i]);
                }
            }
            tableData_[j][DAYS_OF_WEEK] = _payrollHelper.roundedPayrollHours(totalWeeklyHours);
        }
    }

    /**
     * Calculates the daily hours.
     */
    private void calculateWorkingHours() {
        final Date endDate = parentModel_.getEndDate();
        final Date startDate = parentModel_.getStartDate();
        // Time card results for the regular category in the parent model's date range are fetched
        // even when the configuration later ignores them.
        final List<PayrollWorkingHoursResult> results
                = _payrollHelper.retrieveWeeklyTimecardWorkingHours(startDate,
                                                                    endDate,
                                                                    parentModel_.getParty().getPartyId(),
                                                                    PayrollCategoryType.REGULAR.getName(),
                                                                    parentModel_.getEmployeeId(),
                                                                    _stationState.getRetailLocationId()
                );
        final PayrollWorkingHoursResult[] resultsArray = new PayrollWorkingHoursResult[DAYS_OF_WEEK];
        for (final PayrollWorkingHoursResult pay : results) {
            final int index = DateUtils.getDayOfWeek(pay.getDate());
            // The day-of-week value minus one is the slot, so values 1 to 7 fill slots 0 to 6; two
            // results on the same weekday leave the later one.
            resultsArray[index - 1] = pay;
        }
        // Every day column writes its regular hours into this row.
        final int rowNumber = findRowNumForPayCategory(PayrollCategoryType.REGULAR.getName());

        for (int i = 0; i < DAYS_OF_WEEK; i++) {
            // Column i is the end date minus (6 - i) days, so column 6 is the end date and column
            // 0 is six days earlier, each with the time cleared.
            final Date day = DateUtils.clearTime(DateUtils.dateAdd(CalendarField.DAY, (i - (DAYS_OF_WEEK - 1)), endDate));
            PayrollWorkingHoursResult result = null;
            final BigDecimal totalHours;
            if (_sysConfig.getRegularHoursFromTimeCard()) {
                if (resultsArray != null) {
                    // Maps column i to day-of-week value ((i + L) % 7) + 1, where L is the store's
                    // last day of week; for L = 7, column 0 reads day 1 and column 6 reads day 7,
                    // so the end-date column always reads weekday L.
                    final int indexDay = (i + _storeCalendar.getLastDayOfWeek()) % DAYS_OF_WEEK;
                    result = resultsArray[indexDay];
                }

                if (result != null && result.getHours() != null) {
                    // Time card durations are in milliseconds; 27,000,000 divided by 3,600,000 at
                    // three decimals, rounding half up, gives 7.500 hours.
                    totalHours = result.getHours().divide(MILLIS_PER_HOUR, 3, RoundingMode.HALF_UP);
                }
                else {
                    totalHours = NumberUtils.ZERO;
                }
                dailyWorkingHours_[i] = totalHours;
            }
            else {
                result = null;
                IPayroll payroll = null;
                // Without time cards, regular hours come from the first stored regular record
                // between this day and the next.
                final List<IPayroll> payrolls = _payrollHelper.getWeeklyPayrollByCategory(day,
                                                                                          DateUtils.dateAdd(CalendarField.DAY, 1, day),
                                                                                          parentModel_.getParty().getPartyId(),
                                                                                          PayrollCategoryType.REGULAR.getName(),
                                                                                          _stationState.getRetailLocationId());
                if (payrolls != null && !payrolls.isEmpty()) {
                    payroll = payrolls.get(0);
                }
                // With no stored record and no overtime categories, zero hours are recorded;
                // getPayroll creates no record for zero, so it only updates one already held.
                if (payroll == null && (_payrollHelper.getAllOvertimePayrollCategories() == null || _payrollHelper.getAllOvertimePayrollCategories().isEmpty())) {
                    totalHours = NumberUtils.ZERO;
                    getPayroll(day, rowNumber, i, totalHours);
                }
                else {
                    if (payroll != null) {
                        // The stored record only supplies its hours here; only getPayroll puts a
                        // record into payrollData_.
                        totalHours = payroll.getHoursCount();
                    }
                    else {
                        totalHours = NumberUtils.ZERO;
                    }
                }
            }
            // The regular row is always overwritten with the rounded daily value, and the column's
            // date is kept for later steps.
            tableData_[rowNumber][i] = _payrollHelper.roundedPayrollHours(totalHours);
            weekDays_[i] = day;
        }
        // Saves any records that getPayroll gathered in the loop above.
        persistChangeObjects();
    }

    /**
     * Constructs the row header for the payroll detail table.
     */
    private void constructRowHeader() {
        rowHeader_ = new Object[rows_];
        for (int i = 0; i < rows_; i++) {
            // Row headers use the category descriptions in the same list order as the rows.
            final String header = _payrollHelper.getPayrollCategories().get(i).getDescription();
            rowHeader_[i] = new SplitLineCellModel(header);
        }
        setRowHeaders(rowHeader_);
    }

    /**
     * Find the payroll category for a given row number.
     * 
     * @param argRow number
     * @return IPayrollCategory.
     */
    private IPayrollCategory findPayCategoryForRowNum(int argRow) {
        List<IPayrollCategory> list = _payrollHelper.getPayrollCategories();
        // The position in the helper's list is the row number, so this is the inverse of
        // findRowNumForPayCategory.
        return list.get(argRow);
    }

    /**
     * Find the row number for a payroll category code.
     * 
     * @param argPayCategory payroll category code.
     * @return int.
     */
    private int findRowNumForPayCategory(String argPayCategory) {
        // Returns -1 for a null code or an empty list. The index is raised before each comparison,
        // so a match returns its position, and a code that matches nothing returns the last row's
        // index. The comparison ignores case.
        int index = -1;

        if (argPayCategory == null) {
            logger_.error("This payroll category doesn't exist in thr_payroll_category table " + argPayCategory);
            return index;
        }

        List<IPayrollCategory> list = _payrollHelper.getPayrollCategories();
        for (IPayrollCategory cat : list) {
            // You need to increment anyway
            index++;

            if (cat.getPayrollCategory().equalsIgnoreCase(argPayCategory)) {
                break;
            }
        }
        return index;
    }

    /**
     * Format the date to get the header string.
     */
    private void formatHeaderDate() {
        // Depends on weekDays_ already being filled by calculateWorkingHours.
        for (int i = 0; i < DAYS_OF_WEEK; i++) {
            Date day = weekDays_[i];
            tableHeader_[i] = _payrollHelper.createPayrollDateTableHeaderObject(day);
        }
        final String totalLine1 = _ff.getTranslatable("_total").toString(OutputContextType.VIEW);
        final String totalLine2 = _ff.getTranslatable("_timecardHour").toString(OutputContextType.VIEW);
        // The total column header has two translated lines.
        tableHeader_[DAYS_OF_WEEK] = new MultiLineCellModel(totalLine1, totalLine2);
    }

    private TableCellEditor getExistingCellEditor(final int argRow, final int argColumn) {
        // Unlike getCellEditor, this never creates an editor and returns null for a cell not yet
        // edited.
        return editors_[argRow][argColumn];
    }

    private IPayroll getPayroll(final Date argDay,
                                final int argRow,
                                final int argColumn,
                                final BigDecimal argTotalHours
    ) {
        IPayroll payroll;
        final IPayrollCategory payrollCategory = _payrollHelper.getPayrollCategories().get(argRow);
        IPayroll payUnit = null;
        // Looks for a stored record of this row's category between the given day and the next,
        // taking the first one found.
        final List<IPayroll> payrolls = _payrollHelper.getWeeklyPayrollByCategory(argDay,
                                                                                  DateUtils.dateAdd(CalendarField.DAY, 1, argDay),
                                                                                  parentModel_.getParty().getPartyId(),
                                                                                  payrollCategory.getPayrollCategory(),
                                                                                  _stationState.getRetailLocationId());
        if (payrolls != null && !payrolls.isEmpty()) {
            payUnit = payrolls.get(0);
        }
        if ((payUnit != null)) {
            // A posted record whose rounded hours differ from the new rounded hours has its posted
            // date, reviewed date and status cleared when reposting is allowed; for example, a
            // posted 8.00 replaced by 9.50 is reset, while 8.00 against 8.004 is left as is if
            // both round to the same value.
            if (payUnit.getHoursCount() != null
                    && _payrollHelper.roundedPayrollHours(payUnit.getHoursCount())
                                     .compareTo(_payrollHelper.roundedPayrollHours(argTotalHours)) != 0
                    && payUnit.getPostedDate() != null && _sysConfig.getAllowRepostingPayroll()) {
                payUnit.setPostedDate(null);
                payUnit.setReviewedDate(null);
                payUnit.setPayrollStatus(null);
            }
            payroll = payUnit;
        }
        else {
            // Without a stored record, the record already in the cell is reused, and a new one is
            // created only for positive hours, so zero or negative hours on an empty cell return
            // null.
            payroll = payrollData_[argRow][argColumn];
            if (payroll == null && NumberUtils.isPositive(argTotalHours)) {
                payroll = _payrollHelper.createPayroll(parentModel_.getParty().getPartyId(),
                                                       payrollCategory.getPayrollCategory(),
                                                       argDay,
                                                       _stationState.getRetailLocationId());
            }
        }
        if (payroll != null) {
            // The record is placed in the cell and given the unrounded hours passed in, then
            // queued once for persistence.
            payrollData_[argRow][argColumn] = payroll;
            payroll.setHoursCount(argTotalHours);
            if (!changedWorkingObjects_.contains(payroll)) {
                changedWorkingObjects_.add(payroll);
            }
        }
        return payroll;
    }

    /**
     * Initialize the state of the payroll detail table.
     */
    private void init() {
        // calculateWorkingHours must run first because it fills weekDays_ and the regular row that
        // every later step uses.
        calculateWorkingHours();
        // The overtime step also writes column 7 for overtime rows, but calculateWeeklyHours below
        // recomputes every total from the day columns.
        populateOvertimeHours();
        populateNonWorkingHours();
        calculateWeeklyHours();
        // The total model gets its link back to this model before it receives the table data.
        totalModel_.setDetailModel(this);
        totalModel_.updateTotalHours(tableData_);
        formatHeaderDate();
        constructRowHeader();
        setValues(tableData_, tableHeader_);
        setShowRowHeader(true);
        // Edit flags are set last, once weekDays_ and the table values are in place.
        setEdibility();
    }

    private void persistChangeObjects() {
        if (changedWorkingObjects_ != null && !changedWorkingObjects_.isEmpty()) {
            final PersistablesBag bag = new PersistablesBag();
            // All gathered records are saved in one bag. Because the list is never cleared, the
            // call at the end of populateOvertimeHours saves again the records gathered by
            // calculateWorkingHours.
            bag.addAllObjects(changedWorkingObjects_.toArray(new IDataModel[changedWorkingObjects_.size()]));
            try {
                bag.persist();
            }
            catch (PersistenceException ex) {
                logger_.error("Exception caught trying to persist payroll data.", ex);
                // A persistence failure is logged and rethrown as OpExecutionException, which
                // stops the rest of init.
                throw new OpExecutionException(ex);
            }
        }
    }

    /**
     * Populates the non working hours.
     */
    private void populateNonWorkingHours() {

        final List<IPayrollCategory> list = _payrollHelper.getNonWorkingPayrollCategories();
        // Loads every stored record of any category for the displayed week, and only the
        // non-working categories are used below.
        final List<IPayroll> weeklyPayrolls = _payrollHelper.getWeeklyPayroll(weekDays_[0],
                                                                              weekDays_[weekDays_.length - 1],
                                                                              parentModel_.getParty().getPartyId(),
                                                                              _stationState.getRetailLocationId());
        final Map<String, IPayroll[]> payrollMap = new HashMap<>();
        if (weeklyPayrolls != null) {
            for (IPayroll obj : weeklyPayrolls) {
                IPayroll[] payrolls = payrollMap.get(obj.getPayrollCategory());
                if (payrolls == null) {
                    payrolls = new IPayroll[DAYS_OF_WEEK];
                }
                // Positions the record relative to the configured week-ending day: with week
                // ending on day 7, a day-7 record gives 0, which becomes 7 and lands in slot 6
                // (the last column), and a day-1 record gives -6, which becomes 1 and lands in
                // slot 0.
                int index = DateUtils.getDayOfWeek(obj.getBusinessDate()) - ConfigurationMgr.getBasicCalendarPayrollWeekendingDay();
                if (index <= 0) {
                    index = payrolls.length + index;
                }
                // Two records with the same category and weekday leave the later one in the slot.
                payrolls[index - 1] = obj;
                payrollMap.put(obj.getPayrollCategory(), payrolls);
            }
        }

        if (list != null && !list.isEmpty()) {
            for (IPayrollCategory category : list) {
                // Each non-working category fills its own row; days without a record, or with null
                // hours, show zero.
                int rowNumber = findRowNumForPayCategory(category.getPayrollCategory());
                final IPayroll[] payrollArray = payrollMap.get(category.getPayrollCategory());
                for (int j = 0; j < DAYS_OF_WEEK; j++) {
                    IPayroll payroll = null;
                    if (payrollArray != null) {
                        payroll = payrollArray[j];
                    }
                    BigDecimal dailyHours = NumberUtils.ZERO;
                    if (payroll != null) {
                        payrollData_[rowNumber][j] = payroll;
                        dailyHours = payroll.getHoursCount();
                        dailyHours = (dailyHours == null) ? NumberUtils.ZERO : dailyHours;
                    }
                    tableData_[rowNumber][j] = _payrollHelper.roundedPayrollHours(dailyHours);
                }
            }
        }
    }

    /**
     * Populates the Overtime Hours.
     */
    private void populateOvertimeHours() {

        // Does nothing when no overtime categories are configured, which leaves the regular row as
        // calculateWorkingHours set it.
        final List<IPayrollCategory> otCats = _payrollHelper.getAllOvertimePayrollCategories();

        if (otCats != null && !otCats.isEmpty()) {
            // Records are written only when regular hours come from stored payroll; in the time
            // card mode the cells change but no record is touched.
            boolean getPayroll = !_sysConfig.getRegularHoursFromTimeCard();
            final CompositeObject.ThreePiece<Map<String, BigDecimal[]>, BigDecimal[], BigDecimal> otList
                    = _payrollHelper.calculateOvertimeHours(weekDays_, dailyWorkingHours_, parentModel_.getEmployee());
            otHrsMap_ = otList.a();
            // The helper's second result replaces the daily regular hours with the adjusted
            // amounts left after overtime.
            dailyWorkingHours_ = otList.b();

            for (int i = DAYS_OF_WEEK - 1; i >= 0; i--) {
                final int regRowNumber
                        = findRowNumForPayCategory(PayrollCategoryType.REGULAR.getName());
                // The regular row's cell is overwritten with the adjusted value before its record
                // is updated, so the record gets the rounded amount.
                tableData_[regRowNumber][i] = _payrollHelper.roundedPayrollHours(dailyWorkingHours_[i]);
                if (getPayroll) {
                    getPayroll(weekDays_[i], regRowNumber, i, (BigDecimal) tableData_[regRowNumber][i]);
                }

                for (final String category : otHrsMap_.keySet()) {
                    final int rowIndex = findRowNumForPayCategory(category);
                    // Codes that match no category fall on the last row rather than -1, so only a
                    // null code or an empty category list skips this block.
                    if (rowIndex != -1) {
                        final BigDecimal hrs = otHrsMap_.get(category)[i];
                        tableData_[rowIndex][i] = _payrollHelper.roundedPayrollHours(hrs);
                        // Adds each day's overtime to the row's running total in column 7,
                        // treating null as zero; init's calculateWeeklyHours later recomputes this
                        // total.
                        final BigDecimal totalHrs = NumberUtils.nonNull((BigDecimal) tableData_[rowIndex][DAYS_OF_WEEK]);
                        tableData_[rowIndex][DAYS_OF_WEEK]
                                = _payrollHelper.roundedPayrollHours(totalHrs.add(NumberUtils.nonNull(hrs)));
                        if (getPayroll) {
                            getPayroll(weekDays_[i], rowIndex, i, (BigDecimal) tableData_[rowIndex][i]);
                        }
                    }
                }
            }
            // Saves the regular and overtime records gathered in the loop, together with every
            // record gathered earlier.
            persistChangeObjects();
        }
    }

}
