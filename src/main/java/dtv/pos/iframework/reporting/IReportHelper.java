package dtv.pos.iframework.reporting;

import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;

/**
 * Formats and translates values for reports (handed to the parameter handlers in the parameter
 * map under CommonReportParameters.REPORT_HELPER).
 */
public interface IReportHelper {

    /**
     * @param argValue a value as text (an ISO date yyyy-MM-dd for the date formats, a number...)
     * @param argType the formatter
     * @param argContext the output context
     * @return the formatted value; the value itself if it cannot be formatted
     */
    String format(String argValue, FormatterType argType, OutputContextType argContext);

    /**
     * @param argDefault the text given when the key has no translation
     * @param argKey a translation key
     * @param argContext the output context
     * @return the translation, or the default
     */
    String translateSafe(String argDefault, String argKey, OutputContextType argContext);
}
