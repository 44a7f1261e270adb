package dtv.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A map of keys to lists of values.
 *
 * @param <K> the key type
 * @param <V> the value type
 */
public class DtvMultiStorage<K, V> {
    private final Map<K, List<V>> map_ = new LinkedHashMap<>();

    /**
     * Adds a value under a key.
     *
     * @param argKey the key
     * @param argValue the value
     */
    public void put(K argKey, V argValue) {
        map_.computeIfAbsent(argKey, k -> new ArrayList<>()).add(argValue);
    }

    /**
     * Adds values under a key.
     *
     * @param argKey the key
     * @param argValues the values
     */
    public void putAll(K argKey, Collection<? extends V> argValues) {
        map_.computeIfAbsent(argKey, k -> new ArrayList<>()).addAll(argValues);
    }

    /**
     * @param argKey the key
     * @return the values under a key (empty when none)
     */
    public List<V> getList(K argKey) {
        List<V> values = map_.get(argKey);
        return (values == null) ? new ArrayList<>() : values;
    }

    /** @return the keys */
    public Set<K> keySet() {
        return map_.keySet();
    }

    /** Removes everything. */
    public void clear() {
        map_.clear();
    }
}
