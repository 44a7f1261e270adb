/*
 * Lets the user pick an earlier week and copy its schedules into the week currently selected.
 * handleInitialState refuses a week that ended before today, and getPromptList offers week ranges
 * starting from the week before the displayed one. handlePromptResponse loads the chosen week's
 * schedules into _schedsFrom. It refuses the copy if the target week has started and the earliest
 * copied shift would fall before now. If the target week already has schedules, it asks for
 * override confirmation, and handleOpExec receives the answer. Otherwise it copies at once.
 * Copying voids every existing schedule and queues dated copies in the summary model's changed
 * objects, which that form persists on save.
 */
package dtv.pos.scheduling.maint.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.OpState;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.pos.scheduling.SchedulingHelper;
import dtv.pos.scheduling.model.ScheduleMaintenanceModel;
import dtv.pos.storecalendar.IStoreCalendar;
import dtv.pos.storecalendar.StoreCalendarException;
import dtv.util.CalendarField;
import dtv.util.DateRange;
import dtv.util.DateUtils;
import dtv.xst.dao.sch.ISchedule;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Handles the prompt for copying a prior week's schedules into the selected week
 */
public class PromptCopyScheduleWeeksOp extends PromptNewScheduleWeeksOp{

    private static final Logger logger_ = LogManager.getLogger(PromptCopyScheduleWeeksOp.class);

    /**
     * This state lets the next call end the chain after the past-week refusal.
     */
    private final IOpState AFTER_PROMPT = new OpState("AFTER_PROMPT"); // Set after the initial state shows an error prompt

    @Inject private SchedulingHelper _schedulingHelper;
    @Inject private IStoreCalendar _storeCalendar;
    @Inject private SysConfigAccessor _sysConfig;
    /**
     * This list is set in handlePromptResponse and kept across the override prompt. It is set back
     * to null after the copy, after a refusal, or when the override is declined.
     */
    private List<ISchedule> _schedsFrom = null; // "From" list for schedules in copied date

    /**
     * @see dtv.pos.scheduling.maint.op.PromptNewScheduleWeeksOp#getDefaultPromptKey()
     */
    @Override
    public String getDefaultPromptKey() {
        return "SCHEDULE_WEEK_COPY_LIST";
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if (AFTER_PROMPT.equals(getOpState())) {
            return HELPER.completeCurrentChainResponse();
        }

        // POST_PROMPT together with a retained _schedsFrom marks the answer to the override prompt
        // rather than a week selection.
        if (getOpState() == POST_PROMPT && _schedsFrom != null) { // Handles the response to the override prompt
            // Any key other than NO counts as confirming the override.
            if (((IXstDataAction)argEvent).getActionKey() != XstDataActionKey.NO) {
                deleteOldSchedulesAndCopyNewSchedules();
                return HELPER.completeResponse();
            }
            // On NO, both the list and the state are reset so the base class handles the event
            // from its initial state.
            _schedsFrom = null;
            setOpState(null);
        }
        return super.handleOpExec(argEvent);
    }

    /**
     * Handles the week selected from the prompt.
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        DateRange currentDateRange = (DateRange)getScopedValue(ValueKeys.SELECTED_DATE_RANGE);
        // Have to set the schedsFrom collection before checking to see if the schedule is allowed or not
        DateRange range = (DateRange)argEvent.getData();
        // A separate model is built for the chosen range only to read that week's schedules. The
        // summary form's model is left untouched.
        ScheduleMaintenanceModel model = new ScheduleMaintenanceModel(range, _schedulingHelper.getScheduleEmployees(_stationState.getRetailLocationId()));

        _schedsFrom = model.getDetailModel().getAllSchedules();

        // This check applies only when the target week has already started, meaning its start date
        // is before now.
        if(currentDateRange.getStartDate().before(DateUtils.getNewDate()) && !isScheduleValidForCurrentWeek()) {
            _schedsFrom = null;
            setOpState(ERROR_MESSAGE_PROMPT);
            return HELPER.getPromptResponse("NO_COPY_WEEK_ALLOWED_IN_THE_CURRENT_WEEK", new IFormattable[0]);
        }
        IStationModel sm = ((IModeController)_modeProvider.get()).getStationModel();
        ScheduleMaintenanceModel schedModel  = (ScheduleMaintenanceModel)sm.getEditModel("SCHED_SUMMARY");

        List<ISchedule> currentSchedules = schedModel.getDetailModel().getAllSchedules();
        if (currentSchedules != null && !currentSchedules.isEmpty()){
            // _schedsFrom stays set, so the answer to this prompt is copied by handleOpExec.
            return HELPER.getPromptResponse("ALLOWED_COPY_WEEK_OVERRIDE", new IFormattable[0]);
        }

        // Delete old schedules of current date and copy new schedules
        deleteOldSchedulesAndCopyNewSchedules();
        return HELPER.completeResponse();
    }

    /**
     * @see dtv.pos.scheduling.maint.op.PromptNewScheduleWeeksOp#getPromptList(dtv.pos.iframework.event.IXstEvent)
     * @param argEvent
     * @return Object[]
     */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        IStationModel sm = ((IModeController)_modeProvider.get()).getStationModel();
        ScheduleMaintenanceModel schedModel  = (ScheduleMaintenanceModel)sm.getEditModel("SCHED_SUMMARY");
        DateRange ranges[] = null;
        try {
            // The list starts seven days before the displayed week's begin date. Its count is the
            // negated future-scheduling-weeks setting.
            ranges = _storeCalendar.getWeeklyDateRange(DateUtils.dateAdd(CalendarField.DAY, -7, schedModel.getBeginDate()),
                (-1 * _sysConfig.getFutureSchedulingWeeks()));
        }
        catch (StoreCalendarException ex) {
            // If the lookup fails, the error is logged and null is returned as the prompt list.
            logger_.error("CAUGHT EXCEPTION", ex);
        }

        return ranges;
    }

    /**
     * Handles the initial state of this operation.
     * @param argEvent
     * @return IOpResponse
     */
    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        DateRange currentDateRange = (DateRange)getScopedValue(ValueKeys.SELECTED_DATE_RANGE);
        Date currentSystemDate = DateUtils.clearTime(DateUtils.getNewDate());

        // Only a week whose end date is before today is refused. A week that contains today moves
        // on to the week list.
        if(currentDateRange.getEndDate().before(currentSystemDate)) {
            setOpState(AFTER_PROMPT);
            return HELPER.getPromptResponse("NO_COPY_WEEK_ALLOWED_IN_THE_PAST", new IFormattable[0]);
        }
        return super.handleInitialState(argEvent);
    }

    private void deleteOldSchedulesAndCopyNewSchedules(){
        DateRange currentDateRange = (DateRange)getScopedValue(ValueKeys.SELECTED_DATE_RANGE);
        IStationModel sm = ((IModeController)_modeProvider.get()).getStationModel();
        ScheduleMaintenanceModel schedModel  = (ScheduleMaintenanceModel)sm.getEditModel("SCHED_SUMMARY");

        List<ISchedule> currentSchedules = schedModel.getDetailModel().getAllSchedules();
        List<ISchedule> changeSchedules = new ArrayList<ISchedule>();

        // Existing schedules are marked void and queued as changes rather than deleted, so nothing
        // is removed until the form saves.
        if (currentSchedules != null && !currentSchedules.isEmpty()) {
            for(ISchedule schedule : currentSchedules){
                schedule.setVoid(true);
                changeSchedules.add(schedule);
            }
            // Add deleted schedules
            schedModel.addChangedObject(changeSchedules);
        }

        if(_schedsFrom != null && !_schedsFrom.isEmpty()) {
            // Add modified/new schedules after following changes to the date
            for (ISchedule sched : _schedsFrom) {
                int sdow = DateUtils.getDayOfWeek(sched.getBusinessDate());
                int tdow = DateUtils.getDayOfWeek(currentDateRange.getStartDate());
                // Each copy lands on the same weekday within the target week, between zero and six
                // days after its start. For example, with source weekday 2 and target start
                // weekday 4, the result is 2 + 7 - 4 = 5 days.
                int daysToAdd = (sdow < tdow) ? sdow + 7 - tdow : sdow - tdow;
                Date newDate = DateUtils.dateAdd(CalendarField.DAY, daysToAdd, currentDateRange.getStartDate());
                ISchedule copy = _schedulingHelper.copySchedule(sched, newDate);
                schedModel.addChangedObject(copy);
            }
        }
        // Clearing the list stops a later call from treating POST_PROMPT as an override answer.
        _schedsFrom = null;
    }

    private boolean isScheduleValidForCurrentWeek(){
        ISchedule earliestSchedule = null;

        // A null or empty source list always counts as valid.
        if ((_schedsFrom != null) && (_schedsFrom.size() > 0)){
            for(ISchedule schedule : _schedsFrom){
                if((earliestSchedule == null) || schedule.getStartTime().before(earliestSchedule.getStartTime())){
                    earliestSchedule = schedule;
                }
            }

            Date currentDate = DateUtils.getNewDate();
            int weekStartDay = DateUtils.getDayOfWeek(getScopedValue(ValueKeys.SELECTED_DATE_RANGE).getStartDate());
            // Both weekdays are counted from the target week's start. For example, with start
            // weekday 4 and the shift on weekday 2, (2 - 4 + 7) % 7 = 5. If today is weekday 5,
            // the two are equal and the times decide.
            int dayOfWeekSchedule = (DateUtils.getDayOfWeek(earliestSchedule.getStartTime()) - weekStartDay + 7) % 7;
            int dayOfWeekCurrent = (DateUtils.getDayOfWeek(currentDate) - weekStartDay + 7) % 7;
            // Counted from the target week's start, an earlier weekday than today, or the same
            // weekday at an earlier time, would place copied shifts in the past.
            if(dayOfWeekSchedule < dayOfWeekCurrent) {
                return false;
            }
            // date2TimeInt compares only the time of day, since the weekdays already match here.
            if(dayOfWeekSchedule == dayOfWeekCurrent && DateUtils.date2TimeInt(earliestSchedule.getStartTime()) < DateUtils.date2TimeInt(currentDate)){
                return false;
            }
        }
        return true;
    }
}
