/*
 * Couples a code with a formattable description and a sort position, so one object serves both as
 * display text and as a code entry. Every formatting and locale call is forwarded to the wrapped
 * description. Ordering uses the sort order alone and ignores code and description. Instances are
 * built either directly or by parsing a "code=description" entry in the package-private
 * constructor.
 */
package dtv.pos.reporting.fill;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.util.ICodeInterface;
import dtv.util.StringUtils;

import java.util.Locale;

public class SoftEnum implements IFormattable, ICodeInterface {

    private static final FormattableFactory FF = FormattableFactory.getInstance();

    private final String code_;
    private final IFormattable description_;
    private final int sortOrder_;
    /**
     * Neither constructor sets this field, so it stays null until setSourceDescription is called.
     */
    private String sourceDescription_;

    public SoftEnum(String argCode, IFormattable argDescription, int argSortOrder) {
        code_ = argCode;
        description_ = argDescription;
        sortOrder_ = argSortOrder;
    }

    /**
     * Parses one "code=description" entry: "A=Apple" gives code "A" with the literal text "Apple",
     * while a description starting with an underscore is passed whole, underscore included, to
     * getTranslatable. An entry that does not split into exactly two pieces throws
     * IllegalArgumentException carrying the raw entry.
     */
    SoftEnum(String argConfig, int argSortOrder) {
        // Validate
        String[] sa = StringUtils.split(argConfig, '=');
        if (sa.length != 2) {
            throw new IllegalArgumentException(argConfig);
        }

        // Set values
        code_ = sa[0];
        if (sa[1].startsWith("_")) {
            description_ = FF.getTranslatable(sa[1]);
        } else {
            description_ = FF.getLiteral(sa[1]);
        }
        sortOrder_ = argSortOrder;
    }

    @Override
    public int compareTo(ICodeInterface argOther) {
        int thisVal = this.getSortOrder();
        int anotherVal = argOther.getSortOrder();
        // Three-way comparison on sort order: orders 2 and 5 give -1, and equal orders give 0 even
        // when the codes differ.
        return (thisVal < anotherVal ? -1 : (thisVal == anotherVal ? 0 : 1));
    }

    @Override
    public String getCode() {
        return code_;
    }

    @Override
    public String getDescription() {
        // Uses the VIEW context; the String overloads convert the name back with
        // OutputContextType.forName.
        return getDescription(OutputContextType.VIEW.getName());
    }

    public String getDescription(String argOutputContextType) {
        return description_.toString(OutputContextType.forName(argOutputContextType));
    }

    public String getDescription(String argOutputContextType, Locale argLocale) {
        return description_.toString(OutputContextType.forName(argOutputContextType), argLocale);
    }

    @Override
    public Locale getLocale() {
        return description_.getLocale();
    }

    @Override
    public int getSortOrder() {
        return sortOrder_;
    }

    public String getSourceDescription() {
        return sourceDescription_;
    }

    @Override
    public Object getUnformattedData() {
        return description_.getUnformattedData();
    }

    @Override
    public boolean isFormattingOptimizable() {
        return description_.isFormattingOptimizable();
    }

    @Override
    public void setLocale(Locale argLocale) {
        // Changes the locale on the wrapped description object itself, so anything else holding
        // that IFormattable sees the change too.
        description_.setLocale(argLocale);
    }

    public void setSourceDescription(String argSourceDescription) {
        sourceDescription_ = argSourceDescription;
    }

    @Override
    public String toString() {
        // Plain toString formats for the VIEW context.
        return description_.toString(OutputContextType.VIEW);
    }

    @Override
    public String toString(OutputContextType argContext) {
        return description_.toString(argContext);
    }

    @Override
    public String toString(OutputContextType argContext, Locale argLocale) {
        return description_.toString(argContext, argLocale);
    }

    @Override
    public String toString(OutputContextType argContext, Locale argLocale, Object argTarget) {
        return description_.toString(argContext, argLocale, argTarget);
    }

    @Override
    public String toString(OutputContextType argContext, Object argTarget) {
        return description_.toString(argContext, argTarget);
    }
}
