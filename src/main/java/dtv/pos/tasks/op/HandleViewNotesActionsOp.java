/*
 * Shows the notes of the task stored under SELECTED_ASSOCIATE_TASK in a list prompt, highest note
 * sequence first.
 */
package dtv.pos.tasks.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.xst.crm.impl.task.TaskNoteModel;
import dtv.xst.crm.impl.task.TaskQueryResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HandleViewNotesActionsOp extends Operation {

    /**
     * State for the result of the Add Note Button
     */
    protected final IOpState AFTER_NOTES = new OpState("AFTER_NOTES");

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        TaskQueryResult selectedTask =
                getScopedValue(ValueKeys.SELECTED_ASSOCIATE_TASK);

        setOpState(AFTER_NOTES);
        // Sorting a copy leaves the task's own note collection in its original order.
        List<TaskNoteModel> noteList = new ArrayList<>(selectedTask.getNotes());
        Collections.sort(noteList, (note1, note2) -> {
            // Descending by sequence, with a null sequence counted as 0; sequences 2, null, 5 show
            // as 5, 2, null, and equal values keep their order because the sort is stable.
            Long note1Seq = note1.getNoteSequence() == null ? 0 : note1.getNoteSequence();
            Long note2Seq = note2.getNoteSequence() == null ? 0 : note2.getNoteSequence();
            return note2Seq.compareTo(note1Seq);
        });
        TaskNoteModel[] notes = noteList.toArray(new TaskNoteModel[noteList.size()]);
        return HELPER.getListPromptResponse("ASSOCIATE_TASK_NOTES", notes);
    }
}
