package dtv.pos.iframework.security;

/**
 * The steps of the security processing, in order.
 */
public enum ProcessingStep {
    /** Not started. */
    INITIAL_STEP,
    /** Log the user out. */
    LOGOUT,
    /** Ask who the user is. */
    AUTHENTICATE,
    /** Check the user's privileges. */
    AUTHORIZE,
    /** Ask the logged in user again. */
    REAUTHENTICATE,
    /** Ask a user who may override. */
    OVERRIDE_AUTHENTICATE,
    /** Check the overriding user's privileges. */
    OVERRIDE_AUTHORIZE,
    /** Ask a second user. */
    SECOND_PROMPT,
    /** Log the user in. */
    LOGIN,
    /** Logged out by the timer. */
    AUTOLOGOUT,
    /** Done. */
    EXIT_STEP;

    /** @return the step after this one (EXIT_STEP stays) */
    public ProcessingStep next() {
        switch (this) {
            case LOGIN:
            case AUTOLOGOUT:
            case EXIT_STEP:
                return EXIT_STEP;
            default:
                return values()[ordinal() + 1];
        }
    }
}
