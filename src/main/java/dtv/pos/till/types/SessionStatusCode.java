package dtv.pos.till.types;

/**
 * The count states of a till session.
 */
public enum SessionStatusCode {
    UNCOUNTED, BEGINCOUNT, ENDCOUNT, RECONCILED;

    /**
     * @param argCode a session status code
     * @return whether the code is this state's (case ignored)
     */
    public boolean matches(String argCode) {
        return (argCode != null) && name().equalsIgnoreCase(argCode.trim());
    }
}
