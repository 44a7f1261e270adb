package dtv.pos.iframework.action;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Names the group of actions (buttons) shown with a form.
 */
public final class DataActionGroupKey {

    private static final Map<String, DataActionGroupKey> INSTANCES = new ConcurrentHashMap<>();

    /** The usual actions. */
    public static final DataActionGroupKey DEFAULT = createForName("DEFAULT");
    /** The actions of a form being edited. */
    public static final DataActionGroupKey EDIT = createForName("EDIT");
    /** The actions of a form being viewed. */
    public static final DataActionGroupKey VIEW = createForName("VIEW");
    /** The usual actions without "add". */
    public static final DataActionGroupKey NO_ADD = createForName("NO_ADD");
    /** The usual actions without "skip". */
    public static final DataActionGroupKey NO_SKIP = createForName("NO_SKIP");

    private final String _name;

    private DataActionGroupKey(String argName) {
        _name = argName;
    }

    /**
     * @param argName a group name (case ignored)
     * @return the key of that name
     */
    public static DataActionGroupKey createForName(String argName) {
        return INSTANCES.computeIfAbsent(argName.trim().toUpperCase(), DataActionGroupKey::new);
    }

    /** @return the name of the group */
    public String getName() {
        return _name;
    }

    @Override
    public String toString() {
        return _name;
    }
}
