/*
 * Builds the edit form for one employee schedule record, either for a schedule created on the spot
 * ("ADD") or for the schedule already in scope, and then applies what the user accepts.
 * createModel maps the schedule into a ScheduleRecordEditModel and reads the selected employee
 * from the "SCHED_SUMMARY" model. On ACCEPT, handleFormResponse commits the form and checks for
 * time-off requests. If there are none, it validates the break and computes the schedule duration.
 * If there are some, it prompts, and the OVERRIDE reply does the same computation without the
 * break check. handleOpReverse discards the form edits.
 */
package dtv.pos.scheduling.maint.op;

import dtv.data2.access.IDataModel;
import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.form.CodeEnumValueWrapper;
import dtv.pos.framework.form.DaoEditModel;
import dtv.pos.framework.form.EditModelKey;
import dtv.pos.framework.form.EditModelMapper;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.pos.scheduling.ScheduleBreakHoursObject;
import dtv.pos.scheduling.SchedulingHelper;
import dtv.pos.scheduling.model.ScheduleMaintenanceModel;
import dtv.pos.scheduling.model.ScheduleRecordEditModel;
import dtv.util.config.ConfigUtils;
import dtv.xst.dao.sch.ISchedule;
import dtv.xst.query.results.TimeOffSearchResult;
import dtv.xst.query.results.TimecardPayrollEmployeeResult;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Gathers schedule information for saving.
 */
public class PromptScheduleRecordOp
        extends AbstractFormOp<ScheduleRecordEditModel>
        implements IReversibleOp {
    /**
     * Action key expected as the reply to the time-off prompt; it keeps the schedule and
     * recalculates its break and duration.
     */
    protected static final IXstDataActionKey OVERRIDE = XstDataActionKey.valueOf("OVERRIDE");
    private static final Logger logger_ = LogManager.getLogger(PromptScheduleRecordOp.class);

    /**
     * Compared case-insensitively with "ADD" and "CHANGE"; any other value creates no schedule and
     * loads no break.
     */
    private String actionType_;
    /**
     * Has an effect only when the action type is "ADD".
     */
    private boolean autoSelectFirstEntry_ = false;

    @Inject private SchedulingHelper _schedulingHelper;
    @Inject private FormatterFactory _formatters;

    /**
     * Rolls back uncommitted form edits on the current model, then completes.
     */
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        ((ScheduleRecordEditModel) getModel()).revertChanges();
        return HELPER.completeResponse();
    }

    @Override
    public void setParameter(String argName,
                             String argValue) {
        // Parameter names are matched case-insensitively; unknown names go to the superclass.
        if ("ACTION_TYPE".equalsIgnoreCase(argName)) {
            /** this operation can be used either to add a new record or to change an existing one **/
            actionType_ = argValue;
        } else if ("AUTO_SELECT_FIRST_ENTRY".equalsIgnoreCase(argName)) {
            autoSelectFirstEntry_ = ConfigUtils.toBoolean(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected ScheduleRecordEditModel createModel() {
        ScheduleRecordEditModel model = null;
        IStationModel sm = ((IModeController) _modeProvider.get()).getStationModel();
        ScheduleMaintenanceModel schedModel = (ScheduleMaintenanceModel) sm.getEditModel("SCHED_SUMMARY");
        TimecardPayrollEmployeeResult emp = schedModel.getDetailModel().getSelectEmployee();
        // The schedule already in scope is used unless a new one is created below.
        ISchedule schedule = (ISchedule) getScopedValue(ValueKeys.CURRENT_EMPLOYEE_SCHEDULE);
        // A null op state limits creation to the first pass; when the op re-enters with a state
        // such as VALIDATION_ERROR, the schedule already in scope is reused instead of being
        // created again.
        if ("ADD".equalsIgnoreCase(actionType_) && emp != null && getOpState() == null) {
            /** new record should be needed **/
            Date currentDate = (Date) getScopedValue(ValueKeys.CURRENT_EMPLOYEE_SCHEDULE_DATE);
            schedule = _schedulingHelper.createSchedule(emp.getEmployeeId(), currentDate);

            /** need to set the scope value **/
            setScopedValue(ValueKeys.CURRENT_EMPLOYEE_SCHEDULE, schedule);
        }
        // With no scoped schedule and none created, the method returns a null model.
        if (schedule != null) {
            IDataModel[] objects = new IDataModel[]{ schedule };
            /** try to get/create edit model and apply data **/
            model = (ScheduleRecordEditModel) EditModelMapper.getInstance()
                    .mapDao(EditModelKey.valueOf("SCHEDULE_RECORD"), objects, false);
            // Gives the form every schedule of the selected employee for the selected day.
            model.setScheduleSet(schedModel.getDetailModel().getAllScheduleForSelectedEmpNDay());

            if (emp != null) {
                // Name is "last, first": last L and first F give "L, F"; a null first name gives
                // "L"; a null last name gives ", F".
                String lastName = (emp.getLastName() == null ? "" : emp.getLastName());
                String firstName = (emp.getFirstName() == null ? "" : ", " + emp.getFirstName());
                String employeeName = (lastName + firstName);

                model.setEmployeeName(employeeName);
            }
            /** when changing, load the existing break duration into the model **/
            if ("CHANGE".equalsIgnoreCase(actionType_)) {
                long breakDuration = schedule.getBreakDuration();
                // The stored break is in milliseconds and is split into whole hours and minutes
                // for the two form fields.
                ScheduleBreakHoursObject obj = _schedulingHelper.convertFromMiliSecondsToHours(breakDuration);
                model.setHours(obj.getHours());
                model.setMinutes(obj.getMinutes());
            }
        }
        /** return model **/
        return model;
    }

    /**
     * Same key as the edit model mapped in createModel.
     */
    protected String getFormKey() {
        return "SCHEDULE_RECORD";
    }

    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        // Keys other than ACCEPT and OVERRIDE fall through to a complete response with no changes.
        IXstActionKey key = ((IXstAction) argEvent).getActionKey();
        IStationModel sm = ((IModeController) _modeProvider.get()).getStationModel();
        ScheduleMaintenanceModel schedModel = (ScheduleMaintenanceModel) sm.getEditModel("SCHED_SUMMARY");
        TimecardPayrollEmployeeResult emp = schedModel.getDetailModel().getSelectEmployee();
        /** check for accept **/
        if (key == XstDataActionKey.ACCEPT) {
            DaoEditModel model = (DaoEditModel) argEvent.getData();
            // Commit pushes the form values into the DAO before it is read; the first DAO is the
            // schedule mapped in createModel.
            model.commitChanges();

            ISchedule schedule = (ISchedule) model.getDaos()[0];
            // Stored in scope so the OVERRIDE branch can reach the same schedule after the prompt.
            setScopedValue(ValueKeys.CURRENT_EMPLOYEE_SCHEDULE, schedule);
            Date currentDate = (Date) getScopedValue(ValueKeys.CURRENT_EMPLOYEE_SCHEDULE_DATE);
            /** make sure employee is not on TimeOff **/
            List<TimeOffSearchResult> requests = _schedulingHelper.getTimeOffRequests(currentDate, emp.getEmployeeId());
            if (requests != null && !requests.isEmpty()) {
                /** get message **/
                IFormatter tf = _formatters.getFormatter(FormatterType.DATE_TIME_FULL);
                // Only the first time-off request is shown in the message.
                TimeOffSearchResult to = requests.get(0);
                String startDate = tf.format(to.getStartTime(), OutputContextType.VIEW);
                String endDate = tf.format(to.getEndTime(), OutputContextType.VIEW);
                IFormattable[] args = new IFormattable[3];
                args[0] = _formattables.getLiteral(emp.getFirstName() + " " + emp.getLastName());
                args[1] = _formattables.getLiteral(startDate);
                args[2] = _formattables.getLiteral(endDate);

                /** throw override message **/
                return HELPER.getPromptResponse("TIME_OFF_SCHEDULE_NOTIFY", args);
            } else {
                ScheduleBreakHoursObject obj = new ScheduleBreakHoursObject(((ScheduleRecordEditModel) getModel()).getHours(),
                        ((ScheduleRecordEditModel) getModel()).getMinutes());
                long breakDuration = _schedulingHelper.convertFromHoursToMiliSeconds(obj);
                // Example: 09:00 to 17:00 gives 28,800,000 ms; a 1 h break of 3,600,000 ms passes
                // the check and leaves 25,200,000 ms (7 h) scheduled.
                long duration = schedule.getEndTime().getTime() - schedule.getStartTime().getTime();
                if (breakDuration > duration) {
                    // The error state makes the op re-enter, so createModel reuses the scoped
                    // schedule.
                    setOpState(VALIDATION_ERROR);
                    return HELPER.getPromptResponse("NO_BREAK_HOURS_MORE_THAN_WORK_HOURS", new IFormattable[0]);
                }
                schedule.setBreakDuration(breakDuration);
                duration = duration < breakDuration ? 0 : duration - breakDuration;

                schedule.setScheduleDuration(duration);

                // Registers the schedule with the summary model as changed.
                schedModel.addChangedObject(schedule);
            }
        } else if (key == OVERRIDE) {
            /** schedule is kept despite the time off request **/
            ISchedule schedule = (ISchedule) getScopedValue(ValueKeys.CURRENT_EMPLOYEE_SCHEDULE);
            /** recalc schedule times now **/
            ScheduleBreakHoursObject obj = new ScheduleBreakHoursObject(((ScheduleRecordEditModel) getModel()).getHours(),
                    ((ScheduleRecordEditModel) getModel()).getMinutes());
            long breakDuration = _schedulingHelper.convertFromHoursToMiliSeconds(obj);
            schedule.setBreakDuration(breakDuration);
            long duration = schedule.getEndTime().getTime() - schedule.getStartTime().getTime();
            // This branch has no break-versus-work check, so the clamp matters: a 9 h break on an
            // 8 h shift stores a duration of 0.
            duration = duration < breakDuration ? 0 : duration - breakDuration;
            schedule.setScheduleDuration(duration);
            schedModel.addChangedObject(schedule);
        }
        /** return complete response **/
        return HELPER.completeResponse();
    }

    @Override
    protected IOpResponse handleInitialState() {
        // The superclass runs first, and its response is returned whether or not a work code gets
        // picked.
        IOpResponse opResponse = super.handleInitialState();
        try {
            if ((!autoSelectFirstEntry_) || (!"ADD".equalsIgnoreCase(actionType_))) {
                return opResponse;
            }

            IEditModel editModel = getModel();
            Object value = editModel.getValue("workCode");
            // Only an empty work code is filled, so a value already set is kept.
            if (value == null) {
                List<?> possibleValues = editModel.getEnumeratedPossibleValues("workCode");
                if (possibleValues != null && possibleValues.size() > 0) {
                    Object itemFromList = possibleValues.get(0);
                    // Only a CodeEnumValueWrapper entry is used, and its actual value is stored
                    // rather than the wrapper.
                    if (itemFromList instanceof CodeEnumValueWrapper) {
                        editModel.setValue("workCode", ((CodeEnumValueWrapper) itemFromList).getActualValue());
                    }
                }

            }
        } catch (Exception e) {
            // Any failure is logged, and the form still opens with the superclass response.
            logger_.error("There was a problem selecting the first Work Code.", e);
        }
        return opResponse;
    }
}
