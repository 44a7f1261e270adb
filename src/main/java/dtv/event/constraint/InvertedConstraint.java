package dtv.event.constraint;

import dtv.event.Event;
import dtv.event.IEventConstraint;

/**
 * Lets through the events that another constraint stops.
 */
public class InvertedConstraint implements IEventConstraint {

    private final IEventConstraint _inner;

    /**
     * @param argInner the constraint inverted
     */
    public InvertedConstraint(IEventConstraint argInner) {
        _inner = argInner;
    }

    @Override
    public boolean isMet(Event argEvent) {
        return !_inner.isMet(argEvent);
    }
}
