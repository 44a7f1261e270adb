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

    /**
     * Selects exactly the given indexes.
     *
     * @param argIndexes the indexes; negative ones are skipped; null or empty to clear
     */
    default void setSelections(int[] argIndexes) {
        setValueIsAdjusting(true);
        try {
            clearSelection();
            if (argIndexes != null) {
                for (int i : argIndexes) {
                    if (i >= 0) {
                        addSelectionInterval(i, i);
                    }
                }
            }
        }
        finally {
            setValueIsAdjusting(false);
        }
    }
}
