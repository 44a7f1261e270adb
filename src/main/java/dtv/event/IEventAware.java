package dtv.event;

/**
 * Marks an object that takes events from the {@link EventManager}; {@link EventHandler} is the
 * kind that handles them.
 */
public interface IEventAware {
}
