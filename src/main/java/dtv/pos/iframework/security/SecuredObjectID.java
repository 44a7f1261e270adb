package dtv.pos.iframework.security;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The data whose access is controlled.
 */
public final class SecuredObjectID implements ISecuredObjectID {

    private static final Map<String, SecuredObjectID> INSTANCES = new ConcurrentHashMap<>();

    /** Data under no special control. */
    public static final SecuredObjectID DEFAULT = forName("DEFAULT");
    /** The contact data of customers. */
    public static final SecuredObjectID CUSTOMER_CONTACT_INFO = forName("CUSTOMER_CONTACT_INFO");
    /** The data of employees. */
    public static final SecuredObjectID EMPLOYEE_DATA = forName("EMPLOYEE_DATA");
    /** The notes on employees. */
    public static final SecuredObjectID EMPLOYEE_NOTE = forName("EMPLOYEE_NOTE");

    private final String _name;

    private SecuredObjectID(String argName) {
        _name = argName;
    }

    /**
     * @param argName a name (case ignored)
     * @return the id of that name
     */
    public static SecuredObjectID forName(String argName) {
        return INSTANCES.computeIfAbsent(argName.trim().toUpperCase(), SecuredObjectID::new);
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
