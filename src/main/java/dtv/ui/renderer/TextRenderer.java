package dtv.ui.renderer;

import dtv.ui.IRenderer;
import dtv.ui.RendererData;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.util.List;

/**
 * Paints the text of the renderer data on one line, centered in the area.
 */
public class TextRenderer implements IRenderer {

    private final Color _color;
    private final Font _font;

    /**
     * @param argColor the color, unless the data has one
     * @param argFont the font, unless the data has one; null for the component's
     */
    public TextRenderer(Color argColor, Font argFont) {
        _color = argColor;
        _font = argFont;
    }

    /** {@inheritDoc} */
    @Override
    public void paint(Graphics argGraphics, Component argComponent, RendererData argData, int argX, int argY,
            int argWidth, int argHeight, Insets argInsets) {
        if (argData == null || argData.getText() == null || argData.getText().isEmpty()) {
            return;
        }
        Insets in = (argInsets == null) ? new Insets(0, 0, 0, 0) : argInsets;
        int x = argX + in.left;
        int y = argY + in.top;
        int w = argWidth - in.left - in.right;
        int h = argHeight - in.top - in.bottom;
        Graphics2D g = (Graphics2D) argGraphics.create();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        Font font = (argData.getFont() != null) ? argData.getFont() : (_font != null) ? _font : argComponent.getFont();
        g.setFont(font);
        g.setColor((argData.getColor() != null) ? argData.getColor() : _color);
        FontMetrics fm = g.getFontMetrics();
        List<String> lines = layout(argData.getText(), fm, w);
        int lineHeight = fm.getHeight();
        int top = y + Math.max(0, (h - lineHeight * lines.size()) / 2) + fm.getAscent();
        for (String line : lines) {
            g.drawString(line, x + Math.max(0, (w - fm.stringWidth(line)) / 2), top);
            top += lineHeight;
        }
        g.dispose();
    }

    /**
     * @param argText the text
     * @param argMetrics the font metrics
     * @param argWidth the width
     * @return the lines to paint
     */
    protected List<String> layout(String argText, FontMetrics argMetrics, int argWidth) {
        return java.util.Collections.singletonList(argText);
    }

    /** The same renderer, marked as a look and feel resource. */
    public static class UIResource extends TextRenderer implements javax.swing.plaf.UIResource {

        /**
         * @param argColor the color
         * @param argFont the font
         */
        public UIResource(Color argColor, Font argFont) {
            super(argColor, argFont);
        }
    }
}
