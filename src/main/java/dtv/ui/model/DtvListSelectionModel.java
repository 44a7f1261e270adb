/*
 * Keeps the selection of one list model, reading its size in selectFirst and selectLast.
 * setSelection turns a negative index into clearing the selection.
 */
package dtv.ui.model;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListModel;

/**
 * Plain {@link IListSelectionModel} of a list model.
 */
public class DtvListSelectionModel extends DefaultListSelectionModel implements IListSelectionModel {
    private static final long serialVersionUID = 1L;

    private final ListModel<?> _listModel;

    /** @param argListModel the list the selection is of */
    public DtvListSelectionModel(ListModel<?> argListModel) {
        _listModel = argListModel;
        // In single selection, setSelectionInterval replaces any earlier selection, and the
        // setSelections default ends with only its last non-negative index selected.
        setSelectionMode(SINGLE_SELECTION);
    }

    /** {@inheritDoc} */
    @Override
    public void setSelection(int argIndex) {
        if (argIndex < 0) {
            clearSelection();
        }
        else {
            setSelectionInterval(argIndex, argIndex);
        }
    }

    /** {@inheritDoc} */
    @Override
    public int[] getSelections() {
        return getSelectedIndices();
    }

    /** {@inheritDoc} */
    @Override
    public void selectFirst() {
        // On an empty list the selection is left as it is, not cleared.
        if (_listModel.getSize() > 0) {
            setSelection(0);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void selectLast() {
        if (_listModel.getSize() > 0) {
            // The last index is size - 1, for example 4 for five elements.
            setSelection(_listModel.getSize() - 1);
        }
    }
}
