package dtv.pos.iframework.event;

/**
 * The kind of an {@link IXstEvent} (an input type, a data action type...).
 */
public interface IXstEventType {
}
