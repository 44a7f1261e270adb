package dtv.ui.model;

import java.util.List;

/**
 * A list view's elements together with their selection.
 *
 * @param <T> the element type
 */
public interface ICombinedListModel<T> {

    /** @return the elements */
    IListModel<T> getModel();

    /** @return the selection */
    IListSelectionModel getSelectionModel();

    /** @return the selected elements, in list order */
    List<T> getSelectedElements();

    /** Removes every element and the selection. */
    void clear();

    /**
     * Selects an element; nothing happens when the list does not hold it.
     *
     * @param argElement the element
     */
    default void setSelection(Object argElement) {
        int index = getModel().getElements().indexOf(argElement);
        if (index >= 0) {
            getSelectionModel().setSelection(index);
        }
    }

    /** Selects the last element, when there is one. */
    default void selectLast() {
        getSelectionModel().selectLast();
    }
}
