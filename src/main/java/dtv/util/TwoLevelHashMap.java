package dtv.util;

import java.util.HashMap;
import java.util.Map;

/**
 * A map of values under two keys.
 *
 * @param <K1> the first key type
 * @param <K2> the second key type
 * @param <V> the value type
 */
public class TwoLevelHashMap<K1, K2, V> {
    private final Map<K1, Map<K2, V>> map_ = new HashMap<>();

    /**
     * Puts a value under the keys.
     *
     * @return the value it replaced
     */
    public V put(K1 argKey1, K2 argKey2, V argValue) {
        return map_.computeIfAbsent(argKey1, k -> new HashMap<>()).put(argKey2, argValue);
    }

    /**
     * @return the values under the first key, null when none
     */
    public Map<K2, V> get(K1 argKey1) {
        return map_.get(argKey1);
    }
}
