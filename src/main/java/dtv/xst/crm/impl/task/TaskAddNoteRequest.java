package dtv.xst.crm.impl.task;

import dtv.xst.crm.task.ITaskAddNoteRequest;

import java.util.Date;

/**
 * Adds a note to a task.
 */
public class TaskAddNoteRequest implements ITaskAddNoteRequest {
    private final long _taskId;
    private final String _note;
    private final String _createUserId;
    private final Date _createDate;

    /**
     * Creates the request.
     * @param argTaskId the task
     * @param argNote the note text
     * @param argCreateUserId the user who wrote the note
     * @param argCreateDate when the note was written
     */
    public TaskAddNoteRequest(long argTaskId, String argNote, String argCreateUserId, Date argCreateDate) {
        _taskId = argTaskId;
        _note = argNote;
        _createUserId = argCreateUserId;
        _createDate = argCreateDate;
    }

    @Override
    public long getTaskId() {
        return _taskId;
    }

    @Override
    public String getNote() {
        return _note;
    }

    @Override
    public String getCreateUserId() {
        return _createUserId;
    }

    @Override
    public Date getCreateDate() {
        return _createDate;
    }
}
