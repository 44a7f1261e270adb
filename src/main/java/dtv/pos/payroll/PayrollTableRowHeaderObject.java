package dtv.pos.payroll;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.util.StringUtils;

/**
 * A simple Java object that holds the two lines of a 2-line nomenclature label.<br>
 * 
 * <p>
 * The given text is translated and the translated label is split into two lines.
 * </p>
 */
public class PayrollTableRowHeaderObject {

    private static final FormattableFactory FF = FormattableFactory.getInstance();
    private final String line1_;
    private final String line2_;

    /**
     * Takes in a label (i.e, "End-Time") and calculates the best-effort splitting its content to two
     * lines (i.e: "End-".."Time")
     * 
     * @param text
     *            the label to translate and split
     */
    public PayrollTableRowHeaderObject(String text) {
        // Translation happens before splitting, so the break is chosen on the localized text, not
        // on the key passed in.
        IFormattable formattable = FF.getTranslatable(text);
        String description = formattable.toString(OutputContextType.VIEW);
        CharSequence[] parts = StringUtils.splitTo2Lines(description);
        // Both lines are fixed at construction; this relies on splitTo2Lines always returning at
        // least two parts.
        line1_ = parts[0].toString();
        line2_ = parts[1].toString();
    }

    public String getLine1() {
        return line1_;
    }

    public String getLine2() {
        return line2_;
    }
}
