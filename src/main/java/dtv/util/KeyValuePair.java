package dtv.util;

import java.io.Serializable;
import java.util.Objects;

/**
 * A key and its value.
 *
 * @param <K> the key type
 * @param <V> the value type
 */
public class KeyValuePair<K, V> implements IKeyedValue<K, V>, Serializable {
    private static final long serialVersionUID = 1L;
    private final K key_;
    private final V value_;

    /**
     * @param argKey the key
     * @param argValue the value
     */
    public KeyValuePair(K argKey, V argValue) {
        key_ = argKey;
        value_ = argValue;
    }

    @Override
    public K getKey() {
        return key_;
    }

    @Override
    public V getValue() {
        return value_;
    }

    @Override
    public boolean equals(Object argOther) {
        return argOther instanceof KeyValuePair && Objects.equals(key_, ((KeyValuePair<?, ?>) argOther).key_)
                && Objects.equals(value_, ((KeyValuePair<?, ?>) argOther).value_);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key_, value_);
    }

    @Override
    public String toString() {
        return key_ + "=" + value_;
    }
}
