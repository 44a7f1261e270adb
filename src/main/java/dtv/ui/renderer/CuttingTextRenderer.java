package dtv.ui.renderer;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.Collections;
import java.util.List;

/**
 * Paints the text on one line, cut with "..." when it is too wide.
 */
public class CuttingTextRenderer extends TextRenderer {

    /**
     * @param argColor the color
     * @param argFont the font
     */
    public CuttingTextRenderer(Color argColor, Font argFont) {
        super(argColor, argFont);
    }

    /** {@inheritDoc} */
    @Override
    protected List<String> layout(String argText, FontMetrics argMetrics, int argWidth) {
        if (argMetrics.stringWidth(argText) <= argWidth) {
            return Collections.singletonList(argText);
        }
        String text = argText;
        while (!text.isEmpty() && argMetrics.stringWidth(text + "...") > argWidth) {
            text = text.substring(0, text.length() - 1);
        }
        return Collections.singletonList(text + "...");
    }
}
