package dtv.pos.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The name of an op chain in the op chain configuration. One instance per name.
 */
public final class OpChainKey {
    private static final Map<String, OpChainKey> VALUES = new ConcurrentHashMap<>();

    /**
     * Returns the key of a chain name (trimmed, case kept).
     *
     * @param argName the chain name
     * @return the key, null for a null name
     */
    public static OpChainKey valueOf(String argName) {
        return (argName == null) ? null : VALUES.computeIfAbsent(argName.trim(), OpChainKey::new);
    }

    private final String name_;

    private OpChainKey(String argName) {
        name_ = argName;
    }

    /**
     * Returns the chain name.
     *
     * @return the name
     */
    public String getName() {
        return name_;
    }

    @Override
    public String toString() {
        return name_;
    }
}
