/*
 * Takes the schedule selected in the schedule summary edit model and stores it as a scoped value
 * for later operations. If nothing is selected, it shows a prompt first, and its next call ends
 * the whole chain instead of continuing.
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
import dtv.xst.dao.sch.ISchedule;

/**
 * Gets the currently selected schedule record.
 */
public class GetCurrentScheduleOp extends Operation {

    private final IOpState AFTER_PROMPT = new OpState("AFTER_PROMPT");

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // This is the call after the no-selection prompt, so the chain stops here.
        if (AFTER_PROMPT.equals(getOpState())) {
            return HELPER.completeCurrentChainResponse();
        }

        IStationModel sm = ((IModeController)_modeProvider.get()).getStationModel();
        ScheduleMaintenanceModel model = (ScheduleMaintenanceModel)sm.getEditModel("SCHED_SUMMARY");

        ISchedule schedule = model.getDetailModel().getSelectedSchedule();

        if(schedule==null) {
            setOpState(AFTER_PROMPT);
            return HELPER.getPromptResponse("NO_SCHEDULE_SELECTED", new IFormattable[0]);
        }

        // Later operations read the schedule back under this key, so it is set only when a
        // schedule exists.
        setScopedValue(ValueKeys.CURRENT_EMPLOYEE_SCHEDULE, schedule);
        return HELPER.completeResponse();
    }
}
