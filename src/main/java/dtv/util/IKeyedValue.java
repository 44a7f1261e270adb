package dtv.util;

/**
 * A value with a key.
 *
 * @param <K> the key type
 * @param <V> the value type
 */
public interface IKeyedValue<K, V> {
    /** @return the key */
    K getKey();

    /** @return the value */
    V getValue();
}
