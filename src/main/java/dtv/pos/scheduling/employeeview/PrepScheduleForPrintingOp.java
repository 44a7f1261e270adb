/*
 * Prepares the schedule summary for printing. It refreshes the detail model's schedules from the
 * SCHED_SUMMARY edit model, wraps them in a SchedulePrintGrid and puts it into transaction scope
 * as the current receipt source, as the only entry of a list. When there is nothing to print it
 * shows a prompt, and on the op's next run it completes the whole current chain so later steps do
 * not run.
 */
package dtv.pos.scheduling.employeeview;

import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.pos.scheduling.model.ScheduleMaintenanceModel;
import dtv.util.IReceiptSource;

import java.util.ArrayList;
import java.util.List;

public class PrepScheduleForPrintingOp extends Operation {

    /**
     * Marks that the no-schedule prompt was shown; it is set only just before that prompt.
     */
    @SuppressWarnings("hiding")
    private final IOpState AFTER_PROMPT = new OpState("AFTER_PROMPT");

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if (AFTER_PROMPT.equals(getOpState())) {
            return HELPER.completeCurrentChainResponse();
        }
        IStationModel sm = _modeProvider.get().getStationModel();
        ScheduleMaintenanceModel model = (ScheduleMaintenanceModel) sm.getEditModel("SCHED_SUMMARY");
        // Refreshing first means the emptiness check below sees current schedules.
        if (model != null && model.getDetailModel() != null) {
            model.getDetailModel().refreshAllSchedule();
        }
        if (model != null && model.getDetailModel() != null
                && model.getDetailModel().getAllSchedules() != null
                && model.getDetailModel().getAllSchedules().size() != 0) {

            SchedulePrintGrid gridToPrint = new SchedulePrintGrid();
            gridToPrint.setModel(model.getDetailModel());

            List<IReceiptSource> rcptSrclist = new ArrayList<>();
            rcptSrclist.add(gridToPrint);
            // Stored as a one-element list under CURRENT_RECEIPT_SOURCE so a later step can read
            // the grid from transaction scope.
            _transactionScope.setValue(TransactionScopeKeys.CURRENT_RECEIPT_SOURCE, rcptSrclist);
            return HELPER.completeResponse();
        }

        setOpState(AFTER_PROMPT);
        return HELPER.getPromptResponse("NO_SCHEDULE_TO_PRINT");
    }
}
