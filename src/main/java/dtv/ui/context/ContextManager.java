package dtv.ui.context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the current screen context and tells listeners when it changes. A listener added with a
 * constraint hears only the changes made with that constraint.
 */
public class ContextManager {

    private volatile Context _currentContext = new Context("DEFAULT");
    private final List<Object[]> _listeners = new CopyOnWriteArrayList<>();

    /** @return the current context */
    public Context getCurrentContext() {
        return _currentContext;
    }

    /**
     * Makes a context current and tells the listeners.
     *
     * @param argContext the context
     * @param argConstraint what kind of change it is; may be null
     */
    public void setCurrentContext(Context argContext, String argConstraint) {
        Context old = _currentContext;
        _currentContext = argContext;
        ContextChangeEvent event = new ContextChangeEvent(old, argContext, argConstraint);
        for (Object[] l : _listeners) {
            if (l[1] == null || l[1].equals(argConstraint)) {
                ((IContextChangeListener) l[0]).handleContextChange(event);
            }
        }
    }

    /**
     * @param argListener hears the changes
     * @param argConstraint the kind of changes heard; null for all
     */
    public void addContextChangeListener(IContextChangeListener argListener, String argConstraint) {
        _listeners.add(new Object[] {argListener, argConstraint});
    }
}
