package dtv.docbuilding;

import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.docbuilding.types.DocBuilderFieldType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.util.config.IReflectionParameterCapable;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.text.StringEscapeUtils;

/**
 * Makes the fields of document definitions and looks up keyed texts. The instance is of the
 * class named by the system property {@value #SYSTEM_PROPERTY}, by default the POS factory.
 */
public abstract class DocBuilderFieldFactory {

    /** The system property that names the factory class. */
    public static final String SYSTEM_PROPERTY = DocBuilderFieldFactory.class.getName();
    private static final String DEFAULT_CLASS = "dtv.pos.docbuilding.PosDocBuilderFieldFactory";

    private static DocBuilderFieldFactory instance_;

    /**
     * @return the factory
     */
    public static synchronized DocBuilderFieldFactory getInstance() {
        if (instance_ == null) {
            String className = System.getProperty(SYSTEM_PROPERTY, DEFAULT_CLASS);
            try {
                instance_ = (DocBuilderFieldFactory) Class.forName(className).getDeclaredConstructor().newInstance();
            }
            catch (ReflectiveOperationException ex) {
                throw new IllegalStateException("cannot make field factory " + className, ex);
            }
        }
        return instance_;
    }

    /**
     * Gets the receipt text kept under a code and subcode that is in effect on a date.
     *
     * @param argTargetDate the date; null for today
     * @param argCode the code
     * @param argSubcode the subcode
     * @param argLocale the locale; may be null
     * @return the text with its formatting tags; empty when none is found
     */
    public abstract String getKeyedText(Date argTargetDate, String argCode, String argSubcode, Locale argLocale);

    /**
     * Makes a field.
     *
     * @param argContentsType how the contents are produced
     * @param argContents the text, the method chain, the property key or (for CLASS) the field class
     * @param argMethodParamList parameters of the method (METHOD fields); may be null
     * @param argStyle the style; may be null
     * @param argLocation the 1-based column; may be null
     * @param argAlignment the alignment
     * @param argPriority the priority
     * @param argFormatter the formatter; may be null
     * @return the field
     */
    public IDocBuilderField makeDocBuilderField(DocBuilderFieldType argContentsType, Object argContents,
            List<IReflectionParameterCapable<?>> argMethodParamList, String argStyle, Integer argLocation,
            DocBuilderAlignmentType argAlignment, int argPriority, IOutputFormatter argFormatter) {
        switch (argContentsType) {
            case METHOD:
                return new MethodDocBuilderField(String.valueOf(argContents), argMethodParamList, argStyle, argLocation,
                        argAlignment, argPriority, argFormatter);
            case CLASS:
                try {
                    Class<?> c = (argContents instanceof Class) ? (Class<?>) argContents
                            : Class.forName(String.valueOf(argContents).trim());
                    return (IDocBuilderField) c.getConstructor(String.class, String.class, Integer.class,
                            DocBuilderAlignmentType.class, int.class, IOutputFormatter.class)
                            .newInstance(c.getName(), argStyle, argLocation, argAlignment, argPriority, argFormatter);
                }
                catch (ReflectiveOperationException ex) {
                    throw new IllegalArgumentException("cannot make field " + argContents, ex);
                }
            default:
                return new TextDocBuilderField((argContents == null) ? "" : argContents.toString(), argStyle,
                        argLocation, argAlignment, argPriority, argFormatter);
        }
    }

    /**
     * @param argText the text; may be null
     * @return true when null or of length zero
     */
    protected boolean isEmpty(CharSequence argText) {
        return argText == null || argText.length() == 0;
    }

    /**
     * @param argText text with HTML escapes
     * @return the text with the escapes resolved
     */
    protected String unescape(String argText) {
        return StringEscapeUtils.unescapeHtml4(argText);
    }

    /**
     * Wraps a text in the tags of a line format, e.g. "b,center" gives
     * {@code <b><center>text</center></b>}.
     *
     * @param argText the text
     * @param argFormat the line format (tag names separated by commas or spaces); may be null
     * @param argDefaultFormat the format used when the line format is empty
     * @return the tagged text
     */
    protected String addFormattingTags(String argText, String argFormat, String argDefaultFormat) {
        String format = isEmpty(argFormat) ? argDefaultFormat : argFormat;
        if (isEmpty(format)) {
            return argText;
        }
        StringBuilder open = new StringBuilder();
        StringBuilder close = new StringBuilder();
        for (String tag : format.trim().split("[,\\s]+")) {
            if (!tag.isEmpty()) {
                String t = tag.toLowerCase();
                open.append('<').append(t).append('>');
                close.insert(0, "</" + t + ">");
            }
        }
        return open + argText + close;
    }
}
