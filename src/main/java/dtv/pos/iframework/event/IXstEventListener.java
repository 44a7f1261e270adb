package dtv.pos.iframework.event;

/**
 * Takes the events routed to it.
 */
public interface IXstEventListener {

    /**
     * Handles an event.
     * @param argEvent the event
     */
    void handleXstEvent(IXstEvent argEvent);
}
