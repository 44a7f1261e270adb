/*
 * Renders Boolean true as "x"; false, null and any non-Boolean value give an empty string, and the
 * locale is ignored.
 */
package dtv.pos.customer.consent;

import dtv.i18n.formatter.output.IOutputFormatter;

import java.util.Locale;

public class ConsentIndicatorFormatter implements IOutputFormatter {

    public String format(Object argValue, Locale argLocale) {
        if (argValue instanceof Boolean) {
            Boolean booleanValue = (Boolean) argValue;
            return booleanValue ? "x" : "";
        }
        return "";
    }


}
