package dtv.pos.iframework.op;

/**
 * The state an op is in when it answers.
 */
public enum OpStatus {
    /** Done: the chain goes on with the next op. */
    COMPLETE,
    /** Done, but the chain goes on only after the next event (e.g. the user read a message). */
    COMPLETE_HALT,
    /** Not done: the op runs again, at once or, when it asked for something, with the next event. */
    INCOMPLETE,
    /** Not done: the op waits for the next event. */
    WAIT,
    /** Failed: back to the prompt that caused it, else the chain ends (after the next event when a message is shown). */
    ERROR,
    /** Go back to the op that last asked the user. */
    BACKUP;

    /** @return true if the op is done */
    public boolean isComplete() {
        return this == COMPLETE || this == COMPLETE_HALT;
    }

    /** @return true if the op failed */
    public boolean isError() {
        return this == ERROR;
    }
}
