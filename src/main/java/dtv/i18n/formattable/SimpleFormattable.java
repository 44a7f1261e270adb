package dtv.i18n.formattable;

import java.util.Locale;

import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;

/**
 * A value formatted by the formatter of a type.
 */
public class SimpleFormattable extends AbstractFormattable {
    private final Object data_;
    private final FormatterType type_;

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
    public String toString(OutputContextType argContext, Locale argLocale) {
        return FormatterFactory.getInstance().getFormatter(type_).format(data_, argContext, argLocale);
    }
}
