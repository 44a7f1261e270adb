package dtv.pos.framework.systemcycle;

/**
 * The kinds of state journal records (their status type code).
 */
public enum StateJournalType {
    /** The state of the store (OPEN, CLOSED); the date is the business date. */
    RTL_LOC_STATE,
    /** The state of a register (OPEN, CLOSED); the date is the business date. */
    WKSTN_STATE,
    /** The business date of the store. */
    BUSINESS_DATE,
    /** A business period (a business date) was ended. */
    BUSINESS_PERIOD_END,
    /** The message captured when the store closed. */
    CLOSING_MESSAGE;

    /** @return the status type code of the records */
    public String getName() {
        return name();
    }

    /** @return true if the records are the store's (not one register's) */
    public boolean isStoreLevel() {
        return this != WKSTN_STATE;
    }
}
