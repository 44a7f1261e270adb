/*
 * Sets the status of the selected associate task to the status named by the "taskStatus"
 * parameter, saving it as the operator's employee id. After a save, it updates the status on the
 * in-memory selection, posts a task-changed event and marks the tasks tab updated. A failure shows
 * an error prompt and sets ERROR_PROMPT, so the run after the prompt just completes.
 */
package dtv.pos.tasks.op;

import dtv.event.Eventor;
import dtv.event.eventor.DefaultEventor;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.ui.model.InfoTabHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.tasks.TaskConstants;
import dtv.pos.tasks.TaskHelper;
import dtv.pos.tasks.TaskStatus;
import dtv.xst.crm.impl.task.TaskQueryResult;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ChangeTaskStatusOp extends Operation {

    private static final Logger LOG = LogManager.getLogger(ChangeTaskStatusOp.class);

    private final IOpState ERROR_PROMPT = new OpState("ERROR_PROMPT");
    @Inject
    private TaskHelper _taskHelper;

    private TaskStatus _newTaskStatus;
    @Inject
    private InfoTabHelper _tabHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        // Reached again after the error prompt was answered, and ends without retrying.
        if (ERROR_PROMPT.equals(getOpState())) {
            return HELPER.completeResponse();
        }

        TaskQueryResult selectedTask = getScopedValue(ValueKeys.SELECTED_ASSOCIATE_TASK);
        String userId = _stationState.getSystemUser().getOperatorParty().getEmployeeId();

        try {
            _taskHelper.changeTaskStatus(selectedTask, _newTaskStatus.getName(), userId);
            // Updates the scoped result by hand so listeners of the event see the new status.
            selectedTask.setStatus(_newTaskStatus.getName());
            Eventor eventor = new DefaultEventor(TaskConstants.TASK_EVENT_SOURCE);
            eventor.post(TaskConstants.TASK_CHANGED_EVENT, selectedTask);
            _tabHelper.setTabUpdated("ASSOCIATE_TASKS");
        } catch (Exception ex) {
            LOG.error("Unable to change task status", ex);

            // Shows the cause's message when there is a cause, otherwise the exception's own.
            IFormattable msg = _formattables
                .getSimpleFormattable(ex.getCause() != null ? ex.getCause().getMessage() : ex.getMessage());
            setOpState(ERROR_PROMPT);
            return HELPER.getPromptResponse("ASSOCIATE_TASK_CHANGE_STATUS_ERROR", msg);
        }

        return HELPER.completeResponse();
    }

    @Override
    public void setParameter(String argName, String argValue) {

        if ("taskStatus".equalsIgnoreCase(argName)) {
            // Converts the parameter value to a status through TaskStatus.valueOf.
            _newTaskStatus = TaskStatus.valueOf(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

}
