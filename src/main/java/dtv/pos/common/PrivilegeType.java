package dtv.pos.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The name of a security privilege (privileges are data: any name is a privilege). One instance per
 * name.
 */
public final class PrivilegeType {
    private static final Map<String, PrivilegeType> VALUES = new ConcurrentHashMap<>();

    /**
     * Returns the privilege of a name (trimmed, upper case).
     *
     * @param argName the name
     * @return the privilege
     */
    public static PrivilegeType valueOf(String argName) {
        return VALUES.computeIfAbsent(argName.trim().toUpperCase(), PrivilegeType::new);
    }

    private final String privilege_;

    private PrivilegeType(String argPrivilege) {
        privilege_ = argPrivilege;
    }

    /** @return the privilege id checked by security */
    public String getPrivilege() {
        return privilege_;
    }

    @Override
    public String toString() {
        return privilege_;
    }
}
