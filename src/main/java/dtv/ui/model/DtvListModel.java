/*
 * Holds the elements in an ArrayList and tells Swing listeners of each change through the fire
 * methods of AbstractListModel. Bulk changes all pass through setElements: clear calls it with
 * null, and the interface defaults for sort and removeElement take a copy from getElements, change
 * the copy and hand it back. Column header values are kept in a map by column index, apart from
 * the elements. sort stores its comparator before sorting so that getCurrentComparator can report
 * it.
 */
package dtv.ui.model;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractListModel;

/**
 * Plain {@link IListModel} over a list.
 *
 * @param <T> the element type
 */
public class DtvListModel<T> extends AbstractListModel<T> implements IListModel<T> {
    private static final long serialVersionUID = 1L;

    private final List<T> _elements = new ArrayList<>();
    /**
     * Keyed by column index; a column that was never set gives null.
     */
    private final Map<Integer, Object> _headers = new HashMap<>();
    private boolean _headerDisplayed = true;
    /**
     * Null until sort is first called; setElements and clear leave it as it is.
     */
    private Comparator<? super T> _comparator;

    /** {@inheritDoc} */
    @Override
    public int getSize() {
        return _elements.size();
    }

    /** {@inheritDoc} */
    @Override
    public T getElementAt(int argIndex) {
        return _elements.get(argIndex);
    }

    /** {@inheritDoc} */
    @Override
    public List<T> getElements() {
        // A copy, so that the sort and removeElement defaults can change it without touching the
        // model before setElements tells the listeners.
        return new ArrayList<>(_elements);
    }

    /** {@inheritDoc} */
    @Override
    public void setElements(List<? extends T> argElements) {
        // The change is told as narrowly as possible: rows kept in place are "changed", so that a
        // view keeps its selection when the same number of rows is set again.
        int old = _elements.size();
        _elements.clear();
        if (argElements != null) {
            _elements.addAll(argElements);
        }
        int now = _elements.size();
        int common = Math.min(old, now);
        if (common > 0) {
            fireContentsChanged(this, 0, common - 1);
        }
        // Example: 5 rows replaced by 3 gives a change over rows 0 to 2 and then a removal of rows
        // 3 to 4; 3 replaced by 5 gives a change over 0 to 2 and an addition of 3 to 4.
        if (old > now) {
            fireIntervalRemoved(this, now, old - 1);
        }
        else if (now > old) {
            fireIntervalAdded(this, old, now - 1);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void add(T argElement) {
        _elements.add(argElement);
        // The new element is the last one, so it is reported as a one-row interval at index size -
        // 1.
        fireIntervalAdded(this, _elements.size() - 1, _elements.size() - 1);
    }

    /** {@inheritDoc} */
    @Override
    public void clear() {
        // With null the list is emptied and one removal covering all old rows is fired; an already
        // empty list fires nothing.
        setElements(null);
    }

    /** {@inheritDoc} */
    @Override
    public boolean isEmpty() {
        return _elements.isEmpty();
    }

    /** {@inheritDoc} */
    @Override
    public Object getColumnHeaderValue(int argColumn) {
        return _headers.get(argColumn);
    }

    /** {@inheritDoc} */
    @Override
    public void setColumnHeaderValue(int argColumn, Object argValue) {
        _headers.put(argColumn, argValue);
    }

    /** {@inheritDoc} */
    @Override
    public boolean isColumnHeaderDisplayed() {
        return _headerDisplayed;
    }

    /** {@inheritDoc} */
    @Override
    public void setColumnHeaderDisplayed(boolean argDisplayed) {
        _headerDisplayed = argDisplayed;
        // With no rows there is no interval to report, so nothing is fired.
        if (!_elements.isEmpty()) {
            fireContentsChanged(this, 0, _elements.size() - 1);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void sort(Comparator<? super T> argComparator) {
        _comparator = argComparator;
        IListModel.super.sort(argComparator);
    }

    /** {@inheritDoc} */
    @Override
    public Comparator<? super T> getCurrentComparator() {
        return _comparator;
    }
}
