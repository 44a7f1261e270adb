package dtv.pos.framework.event;

import dtv.event.EventDescriptor;
import dtv.event.EventEnum;

/**
 * The event source of the info tabs: it posts that the content of a tab changed, with the id of
 * the tab as payload.
 */
public class InfoChangeDescriptor extends EventDescriptor {

    private static final EventEnum CHANGE_EVENT = new EventEnum("info tab changed");

    /** Creates the descriptor. */
    public InfoChangeDescriptor() {
        super(InfoChangeDescriptor.class);
    }

    /** @return the name of the change event */
    public EventEnum getChangeEvent() {
        return CHANGE_EVENT;
    }

    /**
     * @param argTabId the id of a tab
     * @return the payload of the change event of that tab
     */
    public Object getPayload(String argTabId) {
        return (argTabId == null) ? null : argTabId.toUpperCase();
    }
}
