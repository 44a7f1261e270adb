package dtv.pos.framework.scope;

/**
 * The values that the ops of the station hand each other (the keys of ValueKeys).
 */
public class DefaultScope extends AbstractScope {

    /** Clears all values (when every job has ended). */
    public void clear() {
        clearAll();
    }
}
