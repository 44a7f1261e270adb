/*
 * A panel whose look is read from its own property set, built from the one the manager holds for
 * its id. The constructor fills defaults for the transparent and white ids, then sets the Swing
 * opacity from the set. setOpaque and isOpaque make the set the source of opacity. Each paint
 * applies a background color, fills when opaque, and draws a background renderer on top.
 */
package dtv.ui.swing;

import dtv.ui.ComponentID;
import dtv.ui.ComponentPropertySet;
import dtv.ui.DtvUIManager;
import dtv.ui.IComponent;
import dtv.ui.IRenderer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * A panel whose look comes from the property set of its component id: {@code opaque},
 * {@code background} (a color or a renderer).
 */
public class DtvPanel extends JPanel implements IComponent {
    private static final long serialVersionUID = 1L;

    public static final ComponentID DEFAULT_ID = new ComponentID("PANEL");
    public static final ComponentID TRANSPARENT_ID = new ComponentID("TRANSPARENT_PANEL");
    public static final ComponentID WHITE_PANEL_ID = new ComponentID("WHITE_PANEL");
    public static final ComponentID CONTEXT_PANEL_ID = new ComponentID("CONTEXT_PANEL");
    public static final ComponentID CONTEXT_HEADER_PANEL_ID = new ComponentID("CONTEXT_HEADER_PANEL");
    public static final ComponentID BACKGROUND_CUSTOMER_DISPLAY_ID = new ComponentID("BACKGROUND_CUSTOMER_DISPLAY");

    private final ComponentPropertySet _propertySet;

    /** A panel of the default look. */
    public DtvPanel() {
        this(DEFAULT_ID);
    }

    /** @param argId the kind of panel */
    public DtvPanel(ComponentID argId) {
        _propertySet = new ComponentPropertySet(DtvUIManager.getPropertySet(argId));
        // The default is applied only when the set has no opaque entry, so an entry given for the
        // id wins.
        if (TRANSPARENT_ID.equals(argId) && _propertySet.get("opaque") == null) {
            _propertySet.setOpaque(false);
        }
        if (WHITE_PANEL_ID.equals(argId) && _propertySet.get("background") == null) {
            _propertySet.put(new dtv.ui.StringObjectPair("background", Color.WHITE));
        }
        // The superclass setter is used here so the value read from the set is not written back
        // into it.
        super.setOpaque(_propertySet.isOpaque());
    }

    /**
     * @param argId the kind of panel
     * @param argLayout the layout
     */
    public DtvPanel(ComponentID argId, LayoutManager argLayout) {
        this(argId);
        setLayout(argLayout);
    }

    /** {@inheritDoc} */
    @Override
    public ComponentPropertySet getPropertySet() {
        return _propertySet;
    }

    @Override
    public void setOpaque(boolean argOpaque) {
        // Any call from the superclass constructor runs before the field is assigned, so the set
        // is skipped then.
        if (_propertySet != null) {
            _propertySet.setOpaque(argOpaque);
        }
        super.setOpaque(argOpaque);
    }

    @Override
    public boolean isOpaque() {
        // It answers true until the set exists, and the set's value after that.
        return (_propertySet == null) || _propertySet.isOpaque();
    }

    @Override
    protected void paintComponent(Graphics argG) {
        Object background = _propertySet.get("background");
        if (background instanceof Color) {
            // The color is applied on each paint so the opaque fill below uses the current value.
            setBackground((Color) background);
        }
        if (isOpaque()) {
            super.paintComponent(argG);
        }
        // The renderer is drawn after the fill so it lies on top; on a non-opaque panel it is the
        // only thing drawn.
        if (background instanceof IRenderer) {
            ((IRenderer) background).paint(argG, this, null, 0, 0, getWidth(), getHeight(), null);
        }
    }
}
