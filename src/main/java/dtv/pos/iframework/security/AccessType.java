package dtv.pos.iframework.security;

/**
 * The kinds of access to controlled data.
 */
public enum AccessType {
    /** Reading. */
    READ,
    /** Creating. */
    CREATE,
    /** Changing. */
    UPDATE,
    /** Deleting. */
    DELETE;

    /**
     * @param argName a name (case ignored)
     * @return the type of that name
     */
    public static AccessType forName(String argName) {
        return valueOf(argName.trim().toUpperCase());
    }
}
