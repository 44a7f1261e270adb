package dtv.event;

/**
 * A test that an event must pass to reach a handler.
 */
public interface IEventConstraint {

    /**
     * @param argEvent the event
     * @return true if the event passes
     */
    boolean isMet(Event argEvent);
}
