package dtv.event.constraint;

import dtv.event.Event;
import dtv.event.IEventConstraint;

/**
 * Lets through the events whose payload is an instance of a class.
 */
public class PayloadClassConstraint implements IEventConstraint {

    private final Class<?> _class;

    /**
     * @param argClass the payload class let through
     */
    public PayloadClassConstraint(Class<?> argClass) {
        _class = argClass;
    }

    @Override
    public boolean isMet(Event argEvent) {
        return _class.isInstance(argEvent.getPayload());
    }
}
