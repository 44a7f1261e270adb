package dtv.pos.framework.ui.config;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;

import java.awt.Color;
import java.awt.Font;

/**
 * A form field configuration with its font, color and text already resolved.
 */
public class ResolvedFieldConfig {

    private final String _resource;
    private final IFormattable _text;
    private final Font _font;
    private final Color _foregroundColor;

    /**
     * @param argResource the key of the edit model field shown
     * @param argTextKey the text (translation key), or null
     * @param argFont the font, or null
     * @param argForegroundColor the text color, or null
     */
    public ResolvedFieldConfig(String argResource, String argTextKey, Font argFont, Color argForegroundColor) {
        _resource = argResource;
        _text = (argTextKey == null) ? null : FormattableFactory.getInstance().getTranslatable(argTextKey);
        _font = argFont;
        _foregroundColor = argForegroundColor;
    }

    /** @return the key of the edit model field shown */
    public String getResource() {
        return _resource;
    }

    /** @return the text, or null */
    public IFormattable getText() {
        return _text;
    }

    /** @return the font, or null */
    public Font getFont() {
        return _font;
    }

    /** @return the text color, or null */
    public Color getForegroundColor() {
        return _foregroundColor;
    }
}
