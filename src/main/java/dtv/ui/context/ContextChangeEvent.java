package dtv.ui.context;

/**
 * The screen context changed.
 */
public class ContextChangeEvent {

    private final Context _oldContext;
    private final Context _newContext;
    private final String _constraint;

    /**
     * @param argOldContext the context before; may be null
     * @param argNewContext the context now
     * @param argConstraint what kind of change it is (e.g. TRAINING_MODE); may be null
     */
    public ContextChangeEvent(Context argOldContext, Context argNewContext, String argConstraint) {
        _oldContext = argOldContext;
        _newContext = argNewContext;
        _constraint = argConstraint;
    }

    /** @return the context now */
    public Context getPayload() {
        return _newContext;
    }

    /** @return the context before; may be null */
    public Context getOldContext() {
        return _oldContext;
    }

    /** @return what kind of change it is; may be null */
    public String getConstraint() {
        return _constraint;
    }
}
