/*
 * Lists the notes of the task stored in scope under the selected associate task key, as a
 * read-only prompt. getPromptList copies and orders the notes. An empty list brings up the
 * no-notes prompt with no arguments, and any selection just completes the operation.
 */
package dtv.pos.tasks.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.crm.impl.task.TaskNoteModel;
import dtv.xst.crm.impl.task.TaskQueryResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Shows the notes of the selected associate task, highest note sequence first.
 */
public class ViewTaskNotesOp extends AbstractListPromptOp {

    @Override
    public String getDefaultPromptKey() {
        return "ASSOCIATE_TASK_NOTES";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent event) {
        return HELPER.completeResponse();
    }

    @Override
    protected IOpResponse getEmptyListPromptResponse() {
        return HELPER.getPromptResponse(getEmptyListPromptKey(), new IFormattable[0]);
    }

    @Override
    protected Object[] getPromptList(IXstEvent event) {
        TaskQueryResult task = (TaskQueryResult) getScopedValue(ValueKeys.SELECTED_ASSOCIATE_TASK);
        // The task must already be in scope; copying its notes into a new list lets the sort run
        // without reordering the task's own collection.
        List<TaskNoteModel> noteList = new ArrayList<TaskNoteModel>(task.getNotes());
        Collections.sort(noteList, new Comparator<TaskNoteModel>() {
            @Override
            public int compare(TaskNoteModel arg1, TaskNoteModel arg2) {
                // A null sequence counts as 0 and the comparison is reversed, so sequences 3,
                // null, 7 come out as 7, 3, null.
                Long note1Seq = (arg1.getNoteSequence() != null ? (arg1.getNoteSequence()).longValue() : 0);
                Long note2Seq = (arg2.getNoteSequence() != null ? (arg2.getNoteSequence()).longValue() : 0);
                return note2Seq.compareTo(note1Seq);
            }
        });
        return noteList.toArray(new TaskNoteModel[noteList.size()]);
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "ASSOCIATE_TASK_NO_NOTES";
    }

    @Override
    protected boolean showListIfOne() {
        // The notes are shown to be read, also a task's only note.
        return true;
    }
}
