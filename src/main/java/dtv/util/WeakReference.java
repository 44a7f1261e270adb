package dtv.util;

/**
 * A reference that does not keep its object from being collected.
 *
 * @param <T> the object type
 */
public class WeakReference<T> extends java.lang.ref.WeakReference<T> {
    /**
     * @param argReferent the object
     */
    public WeakReference(T argReferent) {
        super(argReferent);
    }
}
