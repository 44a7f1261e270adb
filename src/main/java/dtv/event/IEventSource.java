package dtv.event;

/**
 * Marks an object that posts events; handlers register on it at the {@link EventManager}.
 */
public interface IEventSource {
}
