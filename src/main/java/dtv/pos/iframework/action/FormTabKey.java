package dtv.pos.iframework.action;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Names a tab of a form.
 */
public final class FormTabKey {

    private static final Map<String, FormTabKey> INSTANCES = new ConcurrentHashMap<>();

    private final String _name;

    private FormTabKey(String argName) {
        _name = argName;
    }

    /**
     * @param argName a tab name (case ignored)
     * @return the key of that name, or null for a null name
     */
    public static FormTabKey forName(String argName) {
        return (argName == null) ? null : INSTANCES.computeIfAbsent(argName.trim().toUpperCase(), FormTabKey::new);
    }

    /** @return the name of the tab */
    public String getName() {
        return _name;
    }

    @Override
    public String toString() {
        return _name;
    }
}
