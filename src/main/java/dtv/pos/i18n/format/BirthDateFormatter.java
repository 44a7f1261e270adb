package dtv.pos.i18n.format;

import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.i18n.formatter.DateTimeFormatter;
import dtv.pos.common.SysConfigAccessor;

import java.util.Locale;

import javax.inject.Inject;

/***
 * 
 * Formatter to switch from a two digit to four digit year date format
 *
 */
public class BirthDateFormatter extends DateTimeFormatter {

    @Inject
    private SysConfigAccessor _sysConfig;
    /***
     * DateFormatter constructor
     *
     * @param formatterType the formatter type
     */
    public BirthDateFormatter(FormatterType formatterType) {
        super(formatterType);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getPattern(OutputContextType argContext, Locale argLocale) {
        // When the birth year is requested, the medium date pattern replaces this formatter's own
        // pattern; otherwise the configured type's pattern applies.
        if(_sysConfig.isRequestCustomerBirthYearEnabled()) {
            return _formatPatternFactory.getFormatPattern(FormatterType.DATE_MEDIUM,
                argContext, argLocale);
        }
        return super.getPattern(argContext, argLocale);
    }
}
