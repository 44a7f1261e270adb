package dtv.pos.framework.ui.config;

import dtv.ui.UIResourceManager;

import java.awt.Font;

/**
 * A configured font: a UI resource font key, or nothing (the base font is kept).
 */
public class FontConfig {

    private final String _fontKey;

    /**
     * @param argFontKey the UI resource key of the font, or null
     */
    public FontConfig(String argFontKey) {
        _fontKey = argFontKey;
    }

    /**
     * @param argBase the font used when none is configured
     * @return the configured font, or the base font
     */
    public Font getFont(Font argBase) {
        if (_fontKey == null) {
            return argBase;
        }
        Font font = UIResourceManager.getInstance().getFont(_fontKey);
        return (font == null) ? argBase : font;
    }
}
