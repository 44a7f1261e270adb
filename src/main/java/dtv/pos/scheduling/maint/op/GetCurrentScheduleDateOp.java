/*
 * Reads the day currently selected in the schedule summary edit model and, if that day may still
 * be edited, stores it as a scoped value for the operations that follow in the chain. If no day is
 * selected, or the checked date is before today, it shows a prompt and then ends the chain on the
 * next call. By default the check uses the selected day with its time cleared. When the
 * allowChangesInCurrentWeek parameter is true, it uses the end date of the displayed week instead,
 * so earlier days of a week that has not ended can still be edited.
 */
package dtv.pos.scheduling.maint.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.pos.scheduling.model.ScheduleMaintenanceModel;
import dtv.util.DateUtils;
import dtv.util.config.ConfigUtils;

import java.util.Date;

/**
 * Gets the currently selected schedule date.
 */
public class GetCurrentScheduleDateOp extends Operation {

    private final IOpState AFTER_PROMPT = new OpState("AFTER_PROMPT");
    private boolean _allowChangesInCurrentWeek = false;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // This is the second call, after either error prompt: the whole chain ends so that no
        // later operation runs without a valid date.
        if (AFTER_PROMPT.equals(getOpState())) {
            return HELPER.completeCurrentChainResponse();
        }

        IStationModel sm = ((IModeController)_modeProvider.get()).getStationModel();
        ScheduleMaintenanceModel model = (ScheduleMaintenanceModel)sm.getEditModel("SCHED_SUMMARY");

        Date currentDate = model.getDetailModel().getCurrentDate();

        if(currentDate==null) {
            setOpState(AFTER_PROMPT);
            return HELPER.getPromptResponse("CANNOT_EDIT_TOTAL", new IFormattable[0]);
        }

        // Clearing the time lets a selection of today compare equal to today and pass. For
        // example, with Tuesday selected, today Thursday and the week ending Saturday, a false
        // flag rejects Tuesday, while a true flag checks Saturday and accepts.
        Date currentSelectedDate = !_allowChangesInCurrentWeek
            ? DateUtils.clearTime(currentDate)
            : model.getDetailModel().getEndDate();

        Date currentSystemDate = DateUtils.clearTime(DateUtils.getNewDate());

        if(currentSelectedDate.compareTo(currentSystemDate) < 0) {
            setOpState(AFTER_PROMPT);
            return HELPER.getPromptResponse("NO_PASS_SCHEDULE_EDIT", new IFormattable[0]);
        }
        
        // The raw selected date is stored, not the week end date, even when that end date was used
        // for the check.
        setScopedValue(ValueKeys.CURRENT_EMPLOYEE_SCHEDULE_DATE, model.getDetailModel().getCurrentDate());

        return HELPER.completeResponse();
    }

    @Override
    public void setParameter(String argName, String argValue) {
        if("allowChangesInCurrentWeek".equalsIgnoreCase(argName)) {
            _allowChangesInCurrentWeek = ConfigUtils.toBoolean(argValue);
        }
        else {
            super.setParameter(argName, argValue);
        }
    }
}
