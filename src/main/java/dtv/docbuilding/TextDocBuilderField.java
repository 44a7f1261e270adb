/*
 * Supplies a field's configured literal text as its contents, ignoring the source object and the
 * element factory: the text is rendered through a simple formattable for the receipt output
 * context, in the given locale or the default one.
 */
package dtv.docbuilding;

import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.i18n.formatter.output.IOutputFormatter;

import java.util.Locale;

/**
 * A field of literal text; text that is a translation key is translated.
 */
public class TextDocBuilderField extends AbstractDocBuilderField {

    /**
     * @see AbstractDocBuilderField#AbstractDocBuilderField(String, String, Integer, DocBuilderAlignmentType, int,
     *      IOutputFormatter)
     */
    public TextDocBuilderField(String argContents, String argStyle, Integer argLocation,
            DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    /** {@inheritDoc} */
    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        String text = getContents();
        // Null and empty text both give an empty field without reaching the formattable factory.
        if (text == null || text.isEmpty()) {
            return "";
        }
        // A null locale takes the overload without a locale rather than passing null on.
        return (argLocale == null)
                ? FormattableFactory.getInstance().getSimpleFormattable(text).toString(OutputContextType.RECEIPT)
                : FormattableFactory.getInstance().getSimpleFormattable(text).toString(OutputContextType.RECEIPT,
                        argLocale);
    }
}
