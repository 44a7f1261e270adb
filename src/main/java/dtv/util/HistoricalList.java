package dtv.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * A list that remembers what it held when it was loaded, so the items added since can be told
 * apart.
 *
 * @param <T> the item type
 */
public class HistoricalList<T> extends ArrayList<T> {
    private static final long serialVersionUID = 1L;
    private final List<T> originalList_;

    /** An empty list. */
    public HistoricalList() {
        originalList_ = new ArrayList<>();
    }

    /**
     * @param argLoaded the items it was loaded with
     */
    public HistoricalList(Collection<? extends T> argLoaded) {
        super(argLoaded);
        originalList_ = new ArrayList<>(argLoaded);
    }

    /** @return the items it was loaded with */
    public List<T> getOriginalList() {
        return new ArrayList<>(originalList_);
    }

    /** @return the items it holds now that it was not loaded with */
    public List<T> getAddedItems() {
        Map<T, Boolean> original = new IdentityHashMap<>();
        for (T item : originalList_) {
            original.put(item, Boolean.TRUE);
        }
        List<T> added = new ArrayList<>();
        for (T item : this) {
            if (!original.containsKey(item)) {
                added.add(item);
            }
        }
        return added;
    }
}
