package dtv.pos.ui.text.formatter;

import dtv.i18n.IFormatter;

/**
 * Formats decimal number input by a pattern (e.g. "##.##").
 */
public class DtvDecimalFormatter extends AbstractNumberFormatter {
    private static final long serialVersionUID = 1L;

    /**
     * @param argFormatter gives the locale
     * @param argPattern the decimal pattern
     */
    public DtvDecimalFormatter(IFormatter argFormatter, String argPattern) {
        super(argFormatter, argPattern);
    }
}
