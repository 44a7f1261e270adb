package dtv.event;

import dtv.event.constraint.PayloadClassConstraint;

/**
 * Criteria for finding an event in a chain of passed-on events.
 */
public class EventCriteria {

    private final IEventConstraint _constraint;

    /**
     * Creates criteria from a constraint.
     * @param argConstraint the constraint an event must meet
     */
    public EventCriteria(IEventConstraint argConstraint) {
        _constraint = argConstraint;
    }

    /**
     * @param argClass the payload class looked for
     * @return criteria met by events whose payload is an instance of the class
     */
    public static EventCriteria createByPayloadClass(Class<?> argClass) {
        return new EventCriteria(new PayloadClassConstraint(argClass));
    }

    /**
     * @param argEvent an event
     * @return true if the event meets these criteria
     */
    public boolean matches(Event argEvent) {
        return _constraint.isMet(argEvent);
    }
}
