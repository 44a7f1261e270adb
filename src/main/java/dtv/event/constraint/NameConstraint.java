package dtv.event.constraint;

import dtv.event.Event;
import dtv.event.EventEnum;
import dtv.event.IEventConstraint;

/**
 * Lets through the events of one name.
 */
public class NameConstraint implements IEventConstraint {

    private final EventEnum _name;

    /**
     * @param argName the event name let through
     */
    public NameConstraint(EventEnum argName) {
        _name = argName;
    }

    @Override
    public boolean isMet(Event argEvent) {
        return _name.equals(argEvent.getName());
    }
}
