package dtv.i18n.formattable;

import java.util.Locale;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;

/**
 * A fixed text: the value's own text in every context; a formattable value shows as it formats itself.
 */
public class LiteralFormattable extends AbstractFormattable {
    private final Object data_;

    /**
     * Creates the formattable.
     *
     * @param argData the value
     */
    public LiteralFormattable(Object argData) {
        data_ = argData;
    }

    @Override
    public Object getUnformattedData() {
        return data_;
    }

    @Override
    public boolean isFormattingOptimizable() {
        return true;
    }

    @Override
    public String toString(OutputContextType argContext, Locale argLocale) {
        if (data_ instanceof IFormattable) {
            // a formattable value (a code's description, a formatted date) shows as it formats itself
            return ((IFormattable) data_).toString(argContext, argLocale);
        }
        return (data_ == null) ? "" : data_.toString();
    }
}
