/*
 * Turns a TenderCountTypeCode into display text. The code's constant name is mapped to a
 * translation key, which is resolved through the injected formattable factory and rendered for the
 * requested output context. Any other argument is logged and rejected with
 * IllegalArgumentException. parseObject returns null for any text.
 */
package dtv.pos.till.count;

import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.i18n.formatter.AbstractFormatter;
import dtv.pos.iframework.type.AbstractCodeEnum;
import dtv.pos.till.SessionOwnerFormatter;
import dtv.pos.till.types.TenderCountTypeCode;

import java.text.ParseException;
import java.util.Locale;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Formatter for {@link TenderCountTypeCode} objects.
 * 
 */
public class TenderCountTypeFormatter extends AbstractFormatter {

    private static final Logger _logger = LogManager.getLogger(SessionOwnerFormatter.class);

    @Inject
    private FormattableFactory _formattables;

    /**
     * Creates a new instance.
     */
    public TenderCountTypeFormatter() {
        /* no instance initializations */
    }

    public TenderCountTypeFormatter(FormatterType argFormatterType) {
    }

    @Override
    public String format(Object argObject, OutputContextType argContext, Locale argLocale) {
        // instanceof is false for null, so a null argument also takes this error path.
        if (!(argObject instanceof TenderCountTypeCode)) {
            String message =
                "Attempting to format an object that is not an TenderCountTypeCode [" + argObject
                    + "] with a session owner formatter!";
            _logger.error(message);
            throw new IllegalArgumentException(message);
        }

        TenderCountTypeCode countType = (TenderCountTypeCode) argObject;
        // The key comes from AbstractCodeEnum.getTranslation, given the enum class and the
        // constant's name, so the text depends only on that name.
        String translationKey = AbstractCodeEnum.getTranslation(TenderCountTypeCode.class, countType.name());
        IFormattable countTypeFmt = _formattables.getTranslatable(translationKey);

        // The locale argument is not read; only the output context is passed to the formattable.
        return countTypeFmt.toString(argContext);
    }

    @Override
    public Object parseObject(String argFormattedText, OutputContextType argContext, Locale argLocale)
            throws ParseException {
        // no implementation for the parsing method
        return null;
    }

}
