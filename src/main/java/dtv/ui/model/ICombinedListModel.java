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
}
