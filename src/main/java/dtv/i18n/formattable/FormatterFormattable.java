package dtv.i18n.formattable;

import java.util.Locale;

import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;

/**
 * A value formatted by a given formatter.
 */
public class FormatterFormattable extends AbstractFormattable {
    private final Object data_;
    private final IFormatter formatter_;

    /**
     * @param argData the value
     * @param argFormatter the formatter
     */
    public FormatterFormattable(Object argData, IFormatter argFormatter) {
        data_ = argData;
        formatter_ = argFormatter;
    }

    @Override
    public Object getUnformattedData() {
        return data_;
    }

    @Override
    public String toString(OutputContextType argContext, Locale argLocale) {
        return formatter_.format(data_, argContext, argLocale);
    }
}
