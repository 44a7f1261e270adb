/*
 * A list model, limited to single selection, for the notes on a journaled transaction.
 * updateListItems sorts the transaction's notes with TransactionNoteComparator and loads them, or
 * clears the list for a null transaction. The _updating flag is reset in a finally block and drops
 * re-entrant calls. updateSelectedNote rewrites the selected note's text, logs it when a log
 * builder was supplied, persists it and reselects the first row.
 */
package dtv.pos.ejournal;

import dtv.logbuilder.ILogBuilder;
import dtv.pos.common.TransactionHelper;
import dtv.pos.framework.ui.model.DefaultListInputModel;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.ITransactionNotes;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.ListSelectionModel;

/**
 * The list of notes on a journaled transaction.
 */
public class EjournalTransactionNotesListModel extends DefaultListInputModel {

    private final Comparator<ITransactionNotes> _sorter = new TransactionNoteComparator();
    private boolean _updating = false;
    private ILogBuilder _logBuilder;

    public EjournalTransactionNotesListModel() {
        getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    /**
     * Constructor with an explicitly supplied log builder.
     *
     * @param argLogBuilder ILogBuilder
     */
    public EjournalTransactionNotesListModel(ILogBuilder argLogBuilder) {
        this();
        _logBuilder = argLogBuilder;
    }

    /**
     * Update the journal transaction notes
     *
     * @param argTrans IPosTransaction
     */
    public void updateListItems(IPosTransaction argTrans) {

        if (_updating) {
            return;
        }

        try {
            _updating = true;

            if (argTrans == null) {
                clearModel();
                return;
            }
            List<ITransactionNotes> notes = argTrans.getTransactionNotes();
            // Collections.sort reorders the returned list itself rather than a copy.
            Collections.sort(notes, _sorter);
            getModel().setElements(notes);
        } finally {
            _updating = false;
        }
    }

    /**
     * Update the currently selected note.
     *
     * @param argNoteData note data
     */
    public void updateSelectedNote(String argNoteData) {
        // Requires a selected note, because get(0) is taken on the selection without a check.
        ITransactionNotes note = (ITransactionNotes) getSelectedElements().get(0);
        note.setNote(argNoteData);
        // The no-argument constructor leaves the log builder null; the note is then persisted
        // without a log entry.
        if (_logBuilder != null) {
            _logBuilder.saveLogEntry(note);
        }
        TransactionHelper.persistObject(note);

        getSelectionModel().selectFirst();
    }

}
