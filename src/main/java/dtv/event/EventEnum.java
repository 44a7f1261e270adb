package dtv.event;

import dtv.event.constraint.NameConstraint;

/**
 * The name of an event. Two event names are equal when their texts are equal.
 */
public class EventEnum {

    private final String _name;

    /**
     * Creates an event name.
     * @param argName the text of the name
     */
    public EventEnum(String argName) {
        _name = argName;
    }

    /** @return the text of this name */
    public String getName() {
        return _name;
    }

    /** @return a constraint that lets only events of this name through */
    public IEventConstraint toConstraint() {
        return new NameConstraint(this);
    }

    @Override
    public boolean equals(Object argOther) {
        return (argOther instanceof EventEnum) && _name.equals(((EventEnum) argOther)._name);
    }

    @Override
    public int hashCode() {
        return _name.hashCode();
    }

    @Override
    public String toString() {
        return _name;
    }
}
