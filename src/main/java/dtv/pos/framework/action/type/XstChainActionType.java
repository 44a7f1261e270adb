package dtv.pos.framework.action.type;

import dtv.pos.iframework.event.IXstEventType;

/**
 * How a chain action runs its chain.
 */
public enum XstChainActionType implements IXstEventType {
    /** Ends the running chains and starts the chain. */
    START,
    /** Runs the chain on top of the running one, which goes on after it. */
    STACK,
    /** Switches to a new application: ends all running chains and starts the chain. */
    START_NEW_APP,
    /** Runs the chain on top of the waiting op, which gets control back after it. */
    DEFAULT;

    /**
     * @param argName a name (case ignored)
     * @return the type of that name
     */
    public static XstChainActionType forName(String argName) {
        return valueOf(argName.trim().toUpperCase());
    }
}
