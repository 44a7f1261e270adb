package dtv.ui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * Paints a part of a component: a background, an image, a text.
 */
public interface IRenderer {

    /** A renderer that paints nothing. */
    IRenderer NULL_RENDERER = (argGraphics, argComponent, argData, argX, argY, argWidth, argHeight, argInsets) -> {
        // paints nothing
    };

    /**
     * @param argGraphics where to paint
     * @param argComponent the component painted
     * @param argData what to paint (text, font, color); may be null
     * @param argX left of the area
     * @param argY top of the area
     * @param argWidth width of the area
     * @param argHeight height of the area
     * @param argInsets space kept free inside the area; may be null
     */
    void paint(Graphics argGraphics, Component argComponent, RendererData argData, int argX, int argY, int argWidth,
            int argHeight, Insets argInsets);

    /**
     * @param argProperties a property set; may be null
     * @param argName a property
     * @return the renderer of the property: the renderer set, a color painter for a color, else
     *         {@link #NULL_RENDERER}
     */
    static IRenderer getRendererForProperty(ComponentPropertySet argProperties, String argName) {
        Object value = (argProperties == null) ? null : argProperties.get(argName);
        if (value instanceof IRenderer) {
            return (IRenderer) value;
        }
        if (value instanceof java.awt.Paint) {
            return new dtv.ui.renderer.PaintRenderer((java.awt.Paint) value);
        }
        return NULL_RENDERER;
    }
}
