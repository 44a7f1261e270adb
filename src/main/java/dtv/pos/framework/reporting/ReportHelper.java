/*
 * Turns raw report text into display text, parsing it as an ISO date, then a decimal, else leaving
 * it a string, before formatting, and looks up translations; both methods hand back their input or
 * default instead of failing.
 */
package dtv.pos.framework.reporting;

import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.pos.iframework.reporting.IReportHelper;
import dtv.util.DateUtils;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Formats and translates values for reports.
 */
public class ReportHelper implements IReportHelper {

    @Override
    public String format(String argValue, FormatterType argType, OutputContextType argContext) {
        if (argValue == null || argValue.isEmpty() || argType == null) {
            return argValue;
        }
        // Typing order: a date from DateUtils.parseIso wins, then a number, so "12.50" and " 7 "
        // (trimmed) become BigDecimal while "abc" stays a String.
        Object value = argValue;
        Date date = DateUtils.parseIso(argValue);
        if (date != null) {
            value = date;
        }
        else {
            try {
                value = new BigDecimal(argValue.trim());
            }
            catch (NumberFormatException ex) {
                value = argValue;
            }
        }
        try {
            IFormatter f = FormatterFactory.getInstance().getFormatter(argType);
            // An unknown type or a formatter that throws gives back the raw text.
            return (f == null) ? argValue : f.format(value, argContext);
        }
        catch (RuntimeException ex) {
            return argValue;
        }
    }

    @Override
    public String translateSafe(String argDefault, String argKey, OutputContextType argContext) {
        if (argKey == null) {
            return argDefault;
        }
        String text = FormattableFactory.getInstance().getTranslatable(argKey).toString(argContext);
        // An empty translation, or one equal to the key itself, counts as missing.
        return (text == null || text.isEmpty() || text.equals(argKey)) ? argDefault : text;
    }
}
