package dtv.pos.framework.ui.context;

/**
 * Asks the UI to switch to a screen context.
 */
public class UIContextDescriptor {

    private final UIContext _context;

    /**
     * @param argContext the context to switch to
     */
    public UIContextDescriptor(UIContext argContext) {
        _context = argContext;
    }

    /** @return the context to switch to */
    public UIContext getContext() {
        return _context;
    }
}
