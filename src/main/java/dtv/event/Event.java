package dtv.event;

/**
 * An event posted by a source under a name, with an optional payload. An event whose payload is
 * itself an event passes that event on; the innermost one is the base event.
 */
public class Event {

    private final Object _source;
    private final EventEnum _name;
    private final Object _payload;

    /**
     * Creates an event.
     * @param argSource the object that posts the event
     * @param argName the name of the event
     * @param argPayload the data of the event, or null
     */
    public Event(Object argSource, EventEnum argName, Object argPayload) {
        _source = argSource;
        _name = argName;
        _payload = argPayload;
    }

    /** @return the object that posted this event */
    public Object getSource() {
        return _source;
    }

    /** @return the name of this event */
    public EventEnum getName() {
        return _name;
    }

    /** @return the data of this event, or null */
    public Object getPayload() {
        return _payload;
    }

    /** @return the innermost event that this event passes on, or this event when it passes none on */
    public Event getBaseEvent() {
        return (_payload instanceof Event) ? ((Event) _payload).getBaseEvent() : this;
    }

    /**
     * Finds the first event, starting with this one and going inward, that meets the criteria.
     * @param argCriteria the criteria
     * @return the event found, or null
     */
    public Event findFirstEvent(EventCriteria argCriteria) {
        Event event = this;
        while (event != null) {
            if (argCriteria.matches(event)) {
                return event;
            }
            event = (event._payload instanceof Event) ? (Event) event._payload : null;
        }
        return null;
    }

    @Override
    public String toString() {
        return "Event[" + _name + " from " + _source + ": " + _payload + "]";
    }
}
