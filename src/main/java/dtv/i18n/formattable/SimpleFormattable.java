package dtv.i18n.formattable;

import java.util.Locale;

import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IResourceFormattable;
import dtv.i18n.OutputContextType;

/**
 * A value formatted by the formatter of a type; once a resource bundle is named, the value is the key of
 * the text read from that bundle (e.g. the help desk's phone number).
 */
public class SimpleFormattable extends AbstractFormattable implements IResourceFormattable {
    private final Object data_;
    private final FormatterType type_;
    private String bundleName_;

    /**
     * Creates the formattable.
     *
     * @param argData the value
     * @param argType the formatter type
     */
    public SimpleFormattable(Object argData, FormatterType argType) {
        data_ = argData;
        type_ = argType;
    }

    @Override
    public Object getUnformattedData() {
        return data_;
    }

    /** @return the formatter type */
    public FormatterType getFormatterType() {
        return type_;
    }

    @Override
    public void setResourceBundleName(String argName) {
        bundleName_ = argName;
    }

    @Override
    public String toString(OutputContextType argContext, Locale argLocale) {
        if (bundleName_ != null) {
            TranslatableFormattable text = new TranslatableFormattable(String.valueOf(data_), null);
            text.setResourceBundleName(bundleName_);
            return text.toString(argContext, argLocale);
        }
        return FormatterFactory.getInstance().getFormatter(type_).format(data_, argContext, argLocale);
    }
}
