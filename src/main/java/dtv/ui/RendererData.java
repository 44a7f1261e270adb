package dtv.ui;

import java.awt.Color;
import java.awt.Font;

/**
 * What a text renderer paints: the text, its font and color.
 */
public class RendererData {

    private String _text;
    private Font _font;
    private Color _color;

    /** @return the text; may be null */
    public String getText() {
        return _text;
    }

    /** @param argText the text */
    public void setText(String argText) {
        _text = argText;
    }

    /** @return the font; may be null for the renderer's */
    public Font getFont() {
        return _font;
    }

    /** @param argFont the font */
    public void setFont(Font argFont) {
        _font = argFont;
    }

    /** @return the color; may be null for the renderer's */
    public Color getColor() {
        return _color;
    }

    /** @param argColor the color */
    public void setColor(Color argColor) {
        _color = argColor;
    }
}
