package dtv.util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * A map whose entries are forgotten once they are older than a maximum age.
 *
 * @param <K> the key type
 * @param <V> the value type
 */
public class AgedHashMap<K, V> {
    private final long maxAgeMillis_;
    private final Map<K, V> values_ = new HashMap<>();
    private final Map<K, Long> times_ = new HashMap<>();

    /**
     * @param argMaxAge the maximum age
     * @param argUnit its unit
     */
    public AgedHashMap(long argMaxAge, TimeUnit argUnit) {
        maxAgeMillis_ = argUnit.toMillis(argMaxAge);
    }

    /**
     * @return the value, null when none or too old
     */
    public synchronized V get(K argKey) {
        Long time = times_.get(argKey);
        if (time == null) {
            return null;
        }
        if (System.currentTimeMillis() - time > maxAgeMillis_) {
            times_.remove(argKey);
            values_.remove(argKey);
            return null;
        }
        return values_.get(argKey);
    }

    /**
     * Puts a value, aged from now.
     *
     * @return the value it replaced
     */
    public synchronized V put(K argKey, V argValue) {
        times_.put(argKey, System.currentTimeMillis());
        return values_.put(argKey, argValue);
    }
}
