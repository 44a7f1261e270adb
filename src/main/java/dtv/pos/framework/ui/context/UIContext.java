package dtv.pos.framework.ui.context;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.ui.context.Context;

import java.awt.Color;

/**
 * A screen context of the POS (SALE, RETURN, ORDER, TRAINING...) with its colors and the texts
 * shown for it.
 */
public class UIContext extends Context {

    private final Color _foreground;
    private final Color _background;
    private final Color _background2;
    private final String _text1Key;
    private final String _text2Key;

    /**
     * @param argName the name of the context
     * @param argForeground the text color
     * @param argBackground the background color
     * @param argBackground2 the second background color (the end of a gradient)
     * @param argText1Key the first text (translation key), or null
     * @param argText2Key the second text (translation key), or null
     */
    public UIContext(String argName, Color argForeground, Color argBackground, Color argBackground2,
            String argText1Key, String argText2Key) {
        super(argName);
        _foreground = argForeground;
        _background = argBackground;
        _background2 = argBackground2;
        _text1Key = argText1Key;
        _text2Key = argText2Key;
    }

    /** @return the text color */
    public Color getForegroundColor() {
        return _foreground;
    }

    /** @return the background color */
    public Color getBackgroundColor() {
        return _background;
    }

    /** @return the second background color */
    public Color getBackgroundColor2() {
        return _background2;
    }

    /** @return the first text of the context */
    public IFormattable getText1() {
        return text(_text1Key);
    }

    /** @return the second text of the context */
    public IFormattable getText2() {
        return text(_text2Key);
    }

    private static IFormattable text(String argKey) {
        return (argKey == null) ? IFormattable.EMPTY : FormattableFactory.getInstance().getTranslatable(argKey);
    }
}
