/*
 * Fills the whole given rectangle with one fixed Paint; the component, the renderer data and the
 * insets are not used.
 */
package dtv.ui.renderer;

import dtv.ui.IRenderer;
import dtv.ui.RendererData;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;

/**
 * Fills the area with a color or other paint.
 */
public class PaintRenderer implements IRenderer {

    private final Paint _paint;

    /** @param argPaint the paint */
    public PaintRenderer(Paint argPaint) {
        _paint = argPaint;
    }

    /** {@inheritDoc} */
    @Override
    public void paint(Graphics argGraphics, Component argComponent, RendererData argData, int argX, int argY,
            int argWidth, int argHeight, Insets argInsets) {
        // A copy of the Graphics, so that setting the paint does not change the caller's Graphics;
        // it is disposed after the fill.
        Graphics2D g = (Graphics2D) argGraphics.create();
        g.setPaint(_paint);
        g.fillRect(argX, argY, argWidth, argHeight);
        g.dispose();
    }
}
