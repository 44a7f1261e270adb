package dtv.pos.framework.action.type;

import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataActionKey;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The key of a data action. There is one instance per name, so keys may be compared by identity.
 */
public final class XstDataActionKey implements IXstDataActionKey {

    private static final Map<String, XstDataActionKey> INSTANCES = new ConcurrentHashMap<>();

    /** Yes. */
    public static final XstDataActionKey YES = valueOf("YES");
    /** No. */
    public static final XstDataActionKey NO = valueOf("NO");
    /** Accept the input. */
    public static final XstDataActionKey ACCEPT = valueOf("ACCEPT");
    /** Cancel. */
    public static final XstDataActionKey CANCEL = valueOf("CANCEL");

    private final String _name;

    private XstDataActionKey(String argName) {
        _name = argName;
    }

    /**
     * @param argName a name (case ignored)
     * @return the key of that name
     */
    public static XstDataActionKey valueOf(String argName) {
        return INSTANCES.computeIfAbsent(argName.trim().toUpperCase(), XstDataActionKey::new);
    }

    @Override
    public IXstActionKey get(String argName) {
        return valueOf(argName);
    }

    /** @return the name of the key */
    public String getName() {
        return _name;
    }

    @Override
    public String toString() {
        return _name;
    }
}
