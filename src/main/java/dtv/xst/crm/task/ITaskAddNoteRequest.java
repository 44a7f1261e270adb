package dtv.xst.crm.task;

import dtv.service.req.IServiceRequest;

import java.util.Date;

/**
 * Adds a note to a task.
 */
public interface ITaskAddNoteRequest extends IServiceRequest {
    /** @return the task id */
    long getTaskId();

    /** @return the note */
    String getNote();

    /** @return the create user id */
    String getCreateUserId();

    /** @return the create date */
    Date getCreateDate();
}
