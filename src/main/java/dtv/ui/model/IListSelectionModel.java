package dtv.ui.model;

import javax.swing.ListSelectionModel;

/**
 * The selection of a list view.
 */
public interface IListSelectionModel extends ListSelectionModel {

    /** @param argIndex the only index selected; -1 to clear */
    void setSelection(int argIndex);

    /** @return the selected indexes, lowest first */
    int[] getSelections();

    /** Selects the first element, when there is one. */
    void selectFirst();

    /** Selects the last element, when there is one. */
    void selectLast();
}
