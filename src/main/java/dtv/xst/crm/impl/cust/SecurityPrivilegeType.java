package dtv.xst.crm.impl.cust;

/**
 * How much of a customer (or registry) record the user may see and change.
 */
public enum SecurityPrivilegeType {
    /** Everything may be seen and changed. */
    FULL,
    /** Everything may be seen, nothing changed. */
    READ_ONLY,
    /** Only part of the record may be seen. */
    LIMITED_READ;

    /**
     * Tells whether a privilege code names this privilege.
     * @param argCode the code
     * @return true if it does (ignoring case)
     */
    public boolean matches(String argCode) {
        return name().equalsIgnoreCase(argCode);
    }
}
