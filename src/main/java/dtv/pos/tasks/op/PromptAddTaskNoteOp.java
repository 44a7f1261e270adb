/*
 * Prompts for note text, saves it through the task helper for the task stored under
 * SELECTED_ASSOCIATE_TASK, adds it to that task's notes and posts a change event carrying the
 * task. When saving fails, an error prompt is shown and ERROR_PROMPT is set, so the next run of
 * the op completes instead of prompting again. The customerEvent parameter chooses whether the
 * customer-task or the plain task change event is posted.
 */
package dtv.pos.tasks.op;

import dtv.event.EventEnum;
import dtv.event.Eventor;
import dtv.event.eventor.DefaultEventor;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.op.OpState;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.tasks.TaskConstants;
import dtv.pos.tasks.TaskHelper;
import dtv.service.ServiceUnavailableException;
import dtv.util.DateUtils;
import dtv.util.config.ConfigUtils;
import dtv.xst.crm.impl.task.TaskNoteModel;
import dtv.xst.crm.impl.task.TaskQueryResult;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Operation for adding note for task.
 */
@SuppressWarnings("unused")
public class PromptAddTaskNoteOp extends AbstractPromptOp {

    /** logger */
    private static final Logger _logger = LogManager.getLogger(PromptAddTaskNoteOp.class);
    /** State for displaying error prompt. */
    private final IOpState ERROR_PROMPT = new OpState("ERROR_PROMPT");

    /** Indicates whether the customer task change event is posted instead of the task change event. */
    private boolean _customerEvent = false;

    /** Task helper */
    @Inject
    protected TaskHelper _taskHelper;

    /**
     * Get the default prompt to be used when configuration doesn't provide one.
     */
    @Override
    public String getDefaultPromptKey() {
        return "ASSOCIATE_TASK_ADD_NOTE";
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Reached again after the error prompt is dismissed; completing here stops the note prompt
        // from reappearing.
        if (ERROR_PROMPT.equals(getOpState())) {
            return HELPER.completeResponse();
        }
        return super.handleOpExec(argEvent);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        TaskQueryResult task =
                getScopedValue(ValueKeys.SELECTED_ASSOCIATE_TASK);

        TaskNoteModel note = new TaskNoteModel();
        note.setNote(argEvent.getStringData());
        note.setCreateDate(DateUtils.getNewDate());
        // The note is stamped with the current time and the logged-in operator's employee id
        // before it is saved.
        note.setCreateUserId(
                _stationState.getSystemUser().getOperatorParty().getEmployeeId());

        try {
            // Saving comes first, so a failed save leaves the task's local note list and listeners
            // untouched.
            _taskHelper.addTaskNote(task.getTaskId(), note);
            // The sequence is one more than the existing note count, so a task with three notes
            // gets 4; the 0L makes the result a long.
            note.setNoteSequence(task.getNotes().size() + 1 + 0L);
            task.addNote(note);

            // Posted from the task event source with the updated task, so listeners receive it
            // with the new note already added.
            Eventor eventor = new DefaultEventor(TaskConstants.TASK_EVENT_SOURCE);
            eventor.post(getChangeEvent(), task);

        } catch (ServiceUnavailableException ex) {
            _logger.error("Unable to add note to task", ex);
            setOpState(ERROR_PROMPT);
            return HELPER.getPromptResponse("SERVICE_UNAVAILABLE");
        } catch (Exception ex) {
            _logger.error("Unable to add note to task", ex);
            // The prompt shows the cause's message when there is a cause, else the exception's own
            // message.
            IFormattable msg = _formattables.getSimpleFormattable(
                    ex.getCause() != null
                            ? ex.getCause().getMessage()
                            : ex.getMessage());
            setOpState(ERROR_PROMPT);
            return HELPER.getPromptResponse("ASSOCIATE_TASK_ADD_NOTE_ERROR", msg);
        }

        return HELPER.completeResponse();
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // The name is matched case-insensitively; any other parameter goes to the superclass.
        if ("customerEvent".equalsIgnoreCase(argName)) {
            _customerEvent = ConfigUtils.toBoolean(argValue, false);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    protected EventEnum getChangeEvent() {
        return _customerEvent ? TaskConstants.CUST_TASK_CHANGED_EVENT : TaskConstants.TASK_CHANGED_EVENT;
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // The typed text is also kept in scope under ENTERED_COMMENT for other steps of the chain.
        setScopedValue(ValueKeys.ENTERED_COMMENT, argEvent.getStringData());
        return super.handlePromptEvent(argEvent);
    }

}
