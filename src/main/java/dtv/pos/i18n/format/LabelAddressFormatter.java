package dtv.pos.i18n.format;

import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;

import java.util.Locale;

/**
 * Displays an address with multiple lines based on a DTV complex message field.
 */

public class LabelAddressFormatter extends BasicAddressFormatter {

    /**
     * Instantiate a new address formatter.
     *
     * @param argFormatterType the arg formatter type
     */
    public LabelAddressFormatter(FormatterType argFormatterType) {
        super();
    }

    @Override
    public String format(Object argObject, OutputContextType argContext, Locale argLocale) {
        String formatted = super.format(argObject, argContext, argLocale);

        // Wrapped in html so a label can show several lines; every newline becomes <br>. A null
        // address yields "<html></html>".
        String html = "<html>" + formatted.replaceAll("\\n", "<br>") + "</html>";
        return html;
    }
}
