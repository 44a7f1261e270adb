package dtv.pos.iframework.event;

/**
 * An event that reaches the op chain processor and the op that waits for it: a user action, a
 * hardware input, or an event that a request makes.
 */
public interface IXstEvent {

    /** @return the kind of this event */
    IXstEventType getType();

    /** @return the name of this event */
    String getName();

    /**
     * @param <T> the type the caller expects
     * @return the data of this event, or null
     */
    <T> T getData();

    /** @param argData the data of this event */
    void setData(Object argData);

    /** @return the data of this event as text, or null */
    String getStringData();

    /** @return the data of this event as a set of values (a selection), or null */
    Object[] getDataSet();
}
