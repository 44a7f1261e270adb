package dtv.pos.framework.comm;

import dtv.event.IEventSource;

/**
 * Constants of the background tasks that talk to other systems.
 */
public final class TaskConstants {

    /** The source of the events that update the status of the messages exchanged (payload: a map of status and description). */
    public static final IEventSource MESSAGE_STATUS_UPDATE = new IEventSource() {
        @Override
        public String toString() {
            return "MESSAGE_STATUS_UPDATE";
        }
    };

    private TaskConstants() {
    }
}
