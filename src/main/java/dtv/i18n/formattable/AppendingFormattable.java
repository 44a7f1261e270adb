/*
 * Joins the formatted texts of several formattables with a separator. Each part is formatted only
 * when toString is called, in the context and locale given there.
 */
package dtv.i18n.formattable;

import java.util.Locale;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;

/**
 * Formattables joined by a separator.
 */
public class AppendingFormattable extends AbstractFormattable {
    private final String separator_;
    private final IFormattable[] parts_;

    /**
     * Creates the formattable.
     *
     * @param argSeparator the separator
     * @param argParts the parts
     */
    public AppendingFormattable(String argSeparator, IFormattable[] argParts) {
        separator_ = (argSeparator == null) ? "" : argSeparator;
        parts_ = (argParts == null) ? new IFormattable[0] : argParts;
    }

    @Override
    public Object getUnformattedData() {
        return parts_;
    }

    @Override
    public String toString(OutputContextType argContext, Locale argLocale) {
        StringBuilder sb = new StringBuilder();
        // formatAll turns a null part into an empty string.
        for (Object text : formatAll(parts_, argContext, argLocale)) {
            // The separator goes in only once something has been written, so with "-" the parts
            // "", "A", "B" give "A-B". An empty part after that still adds a separator, so "A",
            // "", "B" give "A--B".
            if (sb.length() > 0) {
                sb.append(separator_);
            }
            sb.append(text);
        }
        return sb.toString();
    }
}
