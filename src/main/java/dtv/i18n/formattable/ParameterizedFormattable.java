package dtv.i18n.formattable;

import java.util.Locale;

import dtv.i18n.IFormattable;
import dtv.i18n.LocaleManager;
import dtv.i18n.OutputContextType;

/**
 * A pattern (itself formattable) whose {0}, {1}... are filled with the arguments.
 */
public class ParameterizedFormattable extends AbstractFormattable {
    private final IFormattable pattern_;
    private final IFormattable[] args_;

    /**
     * Creates the formattable.
     *
     * @param argPattern the pattern
     * @param argArgs the arguments
     */
    public ParameterizedFormattable(IFormattable argPattern, IFormattable[] argArgs) {
        pattern_ = argPattern;
        args_ = (argArgs == null) ? new IFormattable[0] : argArgs;
    }

    @Override
    public Object getUnformattedData() {
        return pattern_.getUnformattedData();
    }

    @Override
    public String toString(OutputContextType argContext, Locale argLocale) {
        Locale locale = (argLocale == null) ? LocaleManager.getInstance().getLocale(argContext) : argLocale;
        String pattern = pattern_.toString(argContext, locale);
        return fill(pattern, args_, argContext, locale);
    }
}
