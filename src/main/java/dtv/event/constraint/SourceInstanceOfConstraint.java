package dtv.event.constraint;

import dtv.event.Event;
import dtv.event.IEventConstraint;

/**
 * Lets through the events whose source is an instance of a class.
 */
public class SourceInstanceOfConstraint implements IEventConstraint {

    private final Class<?> _class;

    /**
     * @param argClass the source class let through
     */
    public SourceInstanceOfConstraint(Class<?> argClass) {
        _class = argClass;
    }

    @Override
    public boolean isMet(Event argEvent) {
        return _class.isInstance(argEvent.getSource());
    }
}
