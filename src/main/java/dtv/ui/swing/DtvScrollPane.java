package dtv.ui.swing;

import dtv.ui.ComponentID;
import dtv.ui.ComponentPropertySet;
import dtv.ui.DtvUIManager;
import dtv.ui.IComponent;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

/**
 * A scroll pane whose look comes from the property set of its component id.
 */
public class DtvScrollPane extends JScrollPane implements IComponent {
    private static final long serialVersionUID = 1L;

    public static final ComponentID DEFAULT_ID = new ComponentID("SCROLL_PANE");
    /** A scroll pane within another component: no border, not opaque. */
    public static final ComponentID ENCLOSED_ID = new ComponentID("ENCLOSED_SCROLL_PANE");

    private final ComponentPropertySet _propertySet;

    /**
     * @param argId the kind of scroll pane
     * @param argView the component scrolled
     */
    public DtvScrollPane(ComponentID argId, Component argView) {
        super(argView);
        _propertySet = new ComponentPropertySet(DtvUIManager.getPropertySet(argId));
        if (ENCLOSED_ID.equals(argId)) {
            setBorder(BorderFactory.createEmptyBorder());
            setOpaque(false);
            getViewport().setOpaque(false);
        }
    }

    /** {@inheritDoc} */
    @Override
    public ComponentPropertySet getPropertySet() {
        return _propertySet;
    }
}
