package dtv.xst.crm.impl.task;

import java.io.Serializable;
import java.util.Date;

/**
 * A note on a task.
 */
public class TaskNoteModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long _noteSequence;
    private String _note;
    private String _createUserId;
    private Date _createDate;

    /** @return the note sequence */
    public Long getNoteSequence() {
        return _noteSequence;
    }

    /** @param argNoteSequence the note sequence */
    public void setNoteSequence(Long argNoteSequence) {
        _noteSequence = argNoteSequence;
    }

    /** @return the note */
    public String getNote() {
        return _note;
    }

    /** @param argNote the note */
    public void setNote(String argNote) {
        _note = argNote;
    }

    /** @return the create user id */
    public String getCreateUserId() {
        return _createUserId;
    }

    /** @param argCreateUserId the create user id */
    public void setCreateUserId(String argCreateUserId) {
        _createUserId = argCreateUserId;
    }

    /** @return the create date */
    public Date getCreateDate() {
        return _createDate;
    }

    /** @param argCreateDate the create date */
    public void setCreateDate(Date argCreateDate) {
        _createDate = argCreateDate;
    }
}
