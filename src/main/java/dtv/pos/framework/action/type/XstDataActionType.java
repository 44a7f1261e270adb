package dtv.pos.framework.action.type;

import dtv.pos.iframework.event.IXstEventType;

/**
 * The event types of data actions.
 */
public enum XstDataActionType implements IXstEventType {
    /** An answer to a prompt or form. */
    STANDARD;
}
