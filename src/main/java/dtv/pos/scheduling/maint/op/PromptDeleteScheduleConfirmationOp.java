/*
 * Asks the user to confirm deleting the schedule held in scope and, only on a YES answer, voids it
 * and records it as a changed object on the schedule maintenance model. The first call, made while
 * the state is null, shows the prompt and moves to POST_PROMPT, and the next call handles the
 * answer. Any other answer, or an event that is not a data action, completes without changing
 * anything.
 */
package dtv.pos.scheduling.maint.op;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.pos.scheduling.model.ScheduleMaintenanceModel;
import dtv.util.DateUtils;
import dtv.xst.dao.sch.ISchedule;

import java.util.Date;

/**
 * This operation allows the user to delete schedules from schedule maintenance screen.
 */

public class PromptDeleteScheduleConfirmationOp extends Operation {

    /**
     * Marker state held per instance and matched by reference in handleOpExec, so the answer is
     * recognised only after this instance has shown its prompt.
     */
    private final IOpState POST_PROMPT = new OpState("POST_PROMPT");

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IStationModel sm = ((IModeController) _modeProvider.get()).getStationModel();
        ScheduleMaintenanceModel schedModel = (ScheduleMaintenanceModel) sm.getEditModel("SCHED_SUMMARY");
        ISchedule schedule = (ISchedule) getScopedValue(ValueKeys.CURRENT_EMPLOYEE_SCHEDULE);

        Date currentDate = (Date) getScopedValue(ValueKeys.CURRENT_EMPLOYEE_SCHEDULE_DATE);
        IOpState state = getOpState();
        if (state == null) {
            // Only the time of day is kept from the start and end times, so the prompt shows them
            // as times while the date comes from the current schedule date.
            Date startTime = DateUtils.clearDate(schedule.getStartTime());
            Date endTime = DateUtils.clearDate(schedule.getEndTime());

            IFormattable[] arguments = new IFormattable[4];
            arguments[0] = _formattables.getLiteral(DateUtils.format(currentDate));
            arguments[1] = _formattables.getLiteral(schedule.getWorkCode().getWorkCode());
            arguments[2] = _formattables.getSimpleFormattable(startTime, FormatterType.TIME_MEDIUM);
            arguments[3] = _formattables.getSimpleFormattable(endTime, FormatterType.TIME_MEDIUM);
            setOpState(POST_PROMPT);
            return HELPER.getPromptResponse("DELETE_SCHEDULE_RECORD", arguments);
        } else if (state == POST_PROMPT) {
            if ((argEvent instanceof IXstDataAction) && (((IXstDataAction) argEvent).getActionKey() == XstDataActionKey.YES)) {
                schedule.setVoid(true);
                schedModel.addChangedObject(schedule);
            }
        }

        return HELPER.completeResponse();
    }

}
