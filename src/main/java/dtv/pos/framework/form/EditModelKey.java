package dtv.pos.framework.form;

import dtv.pos.iframework.form.mapping.IEditModelKey;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Names an edit model mapping of the configuration.
 */
public final class EditModelKey implements IEditModelKey {

    private static final Map<String, EditModelKey> KEYS = new ConcurrentHashMap<>();

    private final String _name;

    /**
     * @param argName the name (case is ignored)
     * @return the key of that name
     */
    public static EditModelKey valueOf(String argName) {
        return KEYS.computeIfAbsent(argName.trim().toUpperCase(), EditModelKey::new);
    }

    private EditModelKey(String argName) {
        _name = argName;
    }

    @Override
    public String getName() {
        return _name;
    }

    @Override
    public String toString() {
        return _name;
    }
}
