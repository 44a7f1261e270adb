package dtv.event;

/**
 * Posts events for one source.
 */
public interface Eventor {

    /**
     * Posts an event without payload.
     * @param argName the event name
     */
    void post(EventEnum argName);

    /**
     * Posts an event.
     * @param argName the event name
     * @param argPayload the event data
     */
    void post(EventEnum argName, Object argPayload);

    /**
     * Posts an event.
     * @param argName the text of the event name
     * @param argPayload the event data
     */
    void post(String argName, Object argPayload);
}
