/*
 * Builds the Notes column cell for a task row by showing the text of the task's last note, or an
 * empty string when the notes list is null or empty.
 */
package dtv.pos.tasks;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.crm.impl.task.TaskNoteModel;
import dtv.xst.crm.impl.task.TaskQueryResult;

/**
 * Cell Data Handler for building the Notes column in the list table
 */
public class LastNoteCellDataHandler implements ICellDataHandler {

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        ICellDataHandler.checkIllegalArgument(argModel, TaskQueryResult.class);

        TaskQueryResult task = (TaskQueryResult)argModel;
        String noteText = "";
        if (task.getNotes() != null && !task.getNotes().isEmpty()) {
            // The note shown is the final list entry; with three notes the index is 3 - 1 = 2.
            int lastNoteIndex = task.getNotes().size() - 1;
            TaskNoteModel lastNote = task.getNotes().get(lastNoteIndex);
            noteText = lastNote.getNote();
        }

        return new CellContent(noteText);
    }

}
