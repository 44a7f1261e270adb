package dtv.ui.context;

/**
 * Hears changes of the screen context.
 */
public interface IContextChangeListener {

    /** @param argEvent the change */
    void handleContextChange(ContextChangeEvent argEvent);
}
