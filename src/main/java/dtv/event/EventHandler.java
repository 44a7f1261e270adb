package dtv.event;

/**
 * Handles the events that the {@link EventManager} delivers to it.
 */
public abstract class EventHandler implements IEventAware {

    /**
     * Takes an event from the event manager.
     * @param argEvent the event
     */
    public void receive(Event argEvent) {
        SettledNotifier notifier = _event(argEvent);
        if (notifier != null) {
            notifier.settled();
        }
    }

    /**
     * Works an event: hands it to {@link #handle(Event)}. A subclass that does more may give back a
     * notifier to tell once the event is worked off.
     * @param argEvent the event
     * @return the notifier to tell, or null when there is none
     */
    protected SettledNotifier _event(Event argEvent) {
        handle(argEvent);
        return null;
    }

    /**
     * Handles an event.
     * @param argEvent the event
     */
    protected abstract void handle(Event argEvent);

    /**
     * Told once an event is worked off.
     */
    public interface SettledNotifier {
        /** Called once the event is worked off. */
        void settled();
    }
}
