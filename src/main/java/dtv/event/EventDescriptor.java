package dtv.event;

/**
 * A named event source that is not an object of its own: all descriptors of the same name are the
 * same source.
 */
public class EventDescriptor implements IEventSource {

    /** The name of the descriptor whose handlers see the events of every source. */
    public static final String PRIVILEGED = "PrivilegedEventDescriptor";

    private final String _name;
    private final Object _owner;

    /**
     * @param argName the name of the source
     */
    public EventDescriptor(String argName) {
        this(argName, null);
    }

    /**
     * @param argName the name of the source
     * @param argOwner the object that posts under this name
     */
    public EventDescriptor(String argName, Object argOwner) {
        _name = argName;
        _owner = argOwner;
    }

    /**
     * @param argClass the class whose name names the source
     */
    public EventDescriptor(Class<?> argClass) {
        this(argClass.getName());
    }

    /**
     * @param argSource a source; a descriptor gives its name, any other source its class name
     */
    public EventDescriptor(IEventSource argSource) {
        this((argSource instanceof EventDescriptor) ? ((EventDescriptor) argSource)._name
                : argSource.getClass().getName());
    }

    /** @return the name of this source */
    public String getName() {
        return _name;
    }

    /** @return true if handlers on this descriptor see the events of every source */
    public boolean isPrivileged() {
        return PRIVILEGED.equals(_name);
    }

    @Override
    public boolean equals(Object argOther) {
        return (argOther instanceof EventDescriptor) && _name.equals(((EventDescriptor) argOther)._name);
    }

    @Override
    public int hashCode() {
        return _name.hashCode();
    }

    @Override
    public String toString() {
        return (_owner == null) ? _name : _name + "(" + _owner + ")";
    }
}
