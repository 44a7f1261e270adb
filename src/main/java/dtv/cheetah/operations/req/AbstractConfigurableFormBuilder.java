package dtv.cheetah.operations.req;

import com.micros_retail.xm.cheetah.data.Cell;

import java.awt.Font;

/**
 * Base of the builders that turn configured forms into mobile forms.
 */
public abstract class AbstractConfigurableFormBuilder {
    /**
     * @param argFont a font
     * @return the cell font style of the font
     */
    public static Cell.CellFontStyle determineFontStyle(Font argFont) {
        if (argFont.isBold() && argFont.isItalic()) {
            return Cell.CellFontStyle.BoldItalic;
        } else if (argFont.isBold()) {
            return Cell.CellFontStyle.Bold;
        } else if (argFont.isItalic()) {
            return Cell.CellFontStyle.Italic;
        }
        return Cell.CellFontStyle.Plain;
    }
}
