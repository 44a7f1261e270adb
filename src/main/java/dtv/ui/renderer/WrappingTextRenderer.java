package dtv.ui.renderer;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.List;

/**
 * Paints the text wrapped at word ends to the width of the area; the lines of the last text,
 * font and width are kept.
 */
public class WrappingTextRenderer extends WrappingTextRendererWithoutCaching {

    private String _lastText;
    private FontMetrics _lastMetrics;
    private int _lastWidth = -1;
    private List<String> _lastLines;

    /** @param argColor the color */
    public WrappingTextRenderer(Color argColor) {
        this(argColor, null);
    }

    /**
     * @param argColor the color
     * @param argFont the font
     */
    public WrappingTextRenderer(Color argColor, Font argFont) {
        super(argColor, argFont);
    }

    /** {@inheritDoc} */
    @Override
    protected synchronized List<String> layout(String argText, FontMetrics argMetrics, int argWidth) {
        if (!argText.equals(_lastText) || argMetrics != _lastMetrics || argWidth != _lastWidth) {
            _lastLines = super.layout(argText, argMetrics, argWidth);
            _lastText = argText;
            _lastMetrics = argMetrics;
            _lastWidth = argWidth;
        }
        return _lastLines;
    }
}
