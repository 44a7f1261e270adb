package dtv.pos.framework.systemcycle;

/**
 * The states of a store.
 */
public enum RetailLocationStateType {
    /** Open for business. */
    OPEN,
    /** Closed. */
    CLOSED;

    /** @return the code of the state */
    public String getName() {
        return name();
    }

    /**
     * @param argName a code (case ignored), or null
     * @return the state, or null if the code names none
     */
    public static RetailLocationStateType forName(String argName) {
        for (RetailLocationStateType t : values()) {
            if (t.name().equalsIgnoreCase(argName == null ? null : argName.trim())) {
                return t;
            }
        }
        return null;
    }
}
