/*
 * Paints a label over a rounded rectangle filled with its background color. setOpaque only
 * switches that fill on or off, while isOpaque always reports false, so Swing still paints
 * whatever lies behind the rounded corners.
 */
package dtv.pos.ui.component;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * A label painted on a rounded background of its background color.
 */
public class PosPrettyLabel extends PosLabel {
    private static final long serialVersionUID = 1L;
    private static final int ARC = 12;

    /** An empty label. */
    public PosPrettyLabel() {
        // Calls super so the component itself stays non-opaque, because the overridden setOpaque
        // only sets the fill flag.
        super.setOpaque(false);
    }

    private boolean _filled = true;

    @Override
    public void setOpaque(boolean argOpaque) {
        _filled = argOpaque;
        repaint();
    }

    @Override
    public boolean isOpaque() {
        return false;
    }

    @Override
    protected void paintComponent(Graphics argG) {
        if (_filled && getBackground() != null) {
            Graphics2D g = (Graphics2D) argG.create();
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setColor(getBackground());
            // Width and height less one keep the shape inside the bounds; ARC is the corner's
            // diameter in pixels.
            g.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, ARC, ARC);
            g.dispose();
        }
        super.paintComponent(argG);
    }
}
