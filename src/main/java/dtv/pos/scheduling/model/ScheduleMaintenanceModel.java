package dtv.pos.scheduling.model;

import dtv.data2.access.IDataModel;
import dtv.pos.framework.form.BasicEditModel;
import dtv.util.DateRange;
import dtv.xst.dao.sch.ISchedule;
import dtv.xst.query.results.TimecardPayrollEmployeeResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * The schedule maintenance screen of a period: the schedule grid (detail model), the daily
 * (Gantt) view, and the schedules changed and not yet saved.
 */
public class ScheduleMaintenanceModel extends BasicEditModel {

    /** The field of the first day of the period. */
    public static final String BEGINDATE_FIELD = "beginDate";
    /** The field of the last day of the period. */
    public static final String ENDDATE_FIELD = "endDate";
    /** The field of the schedule grid. */
    public static final String DETAIL_FIELD = "detailModel";
    /** The field of the daily view. */
    public static final String DAILY_FIELD = "dailyModel";

    private Date _beginDate;
    private Date _endDate;
    private ScheduleMaintTableModel _detailModel;
    private ScheduleMaintDailyModel _dailyModel;
    private final List<IDataModel> _changedObjects = new ArrayList<>();

    /**
     * @param argRange the period (null: none)
     * @param argEmployees the employees scheduled (rows of the grid)
     */
    public ScheduleMaintenanceModel(DateRange argRange, List<TimecardPayrollEmployeeResult> argEmployees) {
        super(FF.getTranslatable("_scheduleSummaryTitle"), FF.getTranslatable("_scheduleSummaryDescription"));
        _beginDate = (argRange == null) ? null : argRange.getStartDate();
        _endDate = (argRange == null) ? null : argRange.getEndDate();
        addField(BEGINDATE_FIELD, Date.class);
        addField(ENDDATE_FIELD, Date.class);
        addField(DETAIL_FIELD, ScheduleMaintTableModel.class);
        addField(DAILY_FIELD, ScheduleMaintDailyModel.class);
        init(argEmployees);
    }

    /**
     * Builds the grid and the daily view of the period for the employees again.
     * @param argEmployees the employees scheduled
     */
    public void init(List<TimecardPayrollEmployeeResult> argEmployees) {
        _dailyModel = new ScheduleMaintDailyModel(this);
        _detailModel = new ScheduleMaintTableModel(this, argEmployees);
        _dailyModel.setGanttMap(_detailModel.getGanttMap());
        initializeFieldState();
    }

    /** @return the first day of the period */
    public Date getBeginDate() {
        return _beginDate;
    }

    /** @param argBeginDate the first day of the period */
    public void setBeginDate(Date argBeginDate) {
        _beginDate = argBeginDate;
    }

    /** @return the last day of the period */
    @Override
    public Date getEndDate() {
        return _endDate;
    }

    /** @param argEndDate the last day of the period */
    public void setEndDate(Date argEndDate) {
        _endDate = argEndDate;
    }

    /** @return the schedule grid */
    public ScheduleMaintTableModel getDetailModel() {
        return _detailModel;
    }

    /** @return the daily view */
    public ScheduleMaintDailyModel getDailyModel() {
        return _dailyModel;
    }

    /**
     * Records changed schedules to be saved, and shows them in the grid.
     * @param argChanged a schedule or a collection of schedules
     */
    @SuppressWarnings("unchecked")
    public void addChangedObject(Object argChanged) {
        List<ISchedule> schedules = new ArrayList<>();
        if (argChanged instanceof Collection) {
            schedules.addAll((Collection<ISchedule>) argChanged);
        } else {
            schedules.add((ISchedule) argChanged);
        }
        for (ISchedule schedule : schedules) {
            if (!_changedObjects.contains(schedule)) {
                _changedObjects.add(schedule);
            }
        }
        _detailModel.applyChanges(schedules);
    }

    /** @return the schedules changed and not yet saved */
    public List<IDataModel> getChangedObjects() {
        return _changedObjects;
    }

    /** Forgets the changed schedules (after they are saved, or dropped). */
    public void clearUnsavedObjectList() {
        _changedObjects.clear();
    }
}
