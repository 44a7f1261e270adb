package dtv.pos.iframework.event;

/**
 * An op that takes input events (scans, swipes...) while it waits: the events of the types or
 * classes it names reach it.
 */
public interface IXstEventObserver {

    /** @return the event types taken */
    IXstEventType[] getObservedEvents();

    /** @return the event interfaces (or classes) taken */
    Class<?>[] getObservedEventInterfaces();
}
