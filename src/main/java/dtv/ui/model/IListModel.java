package dtv.ui.model;

import java.util.Comparator;
import java.util.List;

import javax.swing.ListModel;

/**
 * The elements of a list view, with the column headers of its columns.
 *
 * @param <T> the element type
 */
public interface IListModel<T> extends ListModel<T> {

    /** @return the elements, in order */
    List<T> getElements();

    /** @param argElements the new elements; null for none */
    void setElements(List<? extends T> argElements);

    /** @param argElement an element to append */
    void add(T argElement);

    /** Removes every element. */
    void clear();

    /** @return true when there are no elements */
    boolean isEmpty();

    /**
     * @param argColumn a column
     * @return the header value of the column; null when none
     */
    Object getColumnHeaderValue(int argColumn);

    /**
     * @param argColumn a column
     * @param argValue its header value
     */
    void setColumnHeaderValue(int argColumn, Object argValue);

    /** @return true when the column headers are shown */
    boolean isColumnHeaderDisplayed();

    /** @param argDisplayed true to show the column headers */
    void setColumnHeaderDisplayed(boolean argDisplayed);

    /** @param argElement an element to append (same as {@link #add(Object)}) */
    default void addElement(T argElement) {
        add(argElement);
    }

    /**
     * @param argElement an element to remove (its first occurrence)
     * @return true when it was there
     */
    default boolean removeElement(Object argElement) {
        List<T> elements = getElements();
        boolean removed = elements.remove(argElement);
        if (removed) {
            setElements(elements);
        }
        return removed;
    }

    /**
     * Sorts the elements; the comparator is kept as the current one.
     *
     * @param argComparator the order
     */
    default void sort(Comparator<? super T> argComparator) {
        List<T> elements = getElements();
        elements.sort(argComparator);
        setElements(elements);
    }

    /** @return the comparator the elements were sorted with last; null when never sorted */
    default Comparator<? super T> getCurrentComparator() {
        return null;
    }
}
