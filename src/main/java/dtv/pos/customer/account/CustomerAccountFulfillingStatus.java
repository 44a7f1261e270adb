package dtv.pos.customer.account;

/**
 * Fulfilling status of customer account transaction.
 */
public enum CustomerAccountFulfillingStatus {

    OPEN, FULFILL, CANCEL, VOID;

    /**
     * Checks if the specified {@code name} matches this {@code CustomerAccountFulfillingStatus}
     * 
     * @param argName
     *            The name of the desired {@code CustomerAccountFulfillingStatus}.
     * 
     * @return whether the argument {@code name} matches this {@code CustomerAccountFulfillingStatus}
     *         .
     */
    public boolean matches(String argName) {
        // Matching ignores case, e.g. "fulfill" matches FULFILL. A null argument returns false.
        return name().equalsIgnoreCase(argName);
    }
}
