package dtv.ui.renderer;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.List;

/**
 * Paints the text wrapped at word ends to the width of the area, working the lines out on every
 * paint.
 */
public class WrappingTextRendererWithoutCaching extends TextRenderer {

    /**
     * @param argColor the color
     * @param argFont the font
     */
    public WrappingTextRendererWithoutCaching(Color argColor, Font argFont) {
        super(argColor, argFont);
    }

    /** {@inheritDoc} */
    @Override
    protected List<String> layout(String argText, FontMetrics argMetrics, int argWidth) {
        List<String> lines = new ArrayList<>();
        for (String paragraph : argText.split("\n")) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                String candidate = (line.length() == 0) ? word : line + " " + word;
                if (argMetrics.stringWidth(candidate) > argWidth && line.length() > 0) {
                    lines.add(line.toString());
                    line = new StringBuilder(word);
                }
                else {
                    line = new StringBuilder(candidate);
                }
            }
            lines.add(line.toString());
        }
        return lines;
    }

    /** The same renderer, marked as a look and feel resource. */
    public static class UIResource extends WrappingTextRendererWithoutCaching implements javax.swing.plaf.UIResource {

        /**
         * @param argColor the color
         * @param argFont the font
         * @param argBold true to paint the text in the bold form of the font
         */
        public UIResource(Color argColor, Font argFont, boolean argBold) {
            super(argColor, argBold ? argFont.deriveFont(Font.BOLD) : argFont);
        }
    }
}
