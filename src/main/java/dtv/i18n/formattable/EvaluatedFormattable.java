package dtv.i18n.formattable;

import dtv.i18n.FormatterType;

/**
 * A value taken from a target object (by a configured method chain) and formatted by a formatter
 * type.
 */
public class EvaluatedFormattable extends SimpleFormattable {
    /**
     * @param argData the value
     * @param argType the formatter type
     */
    public EvaluatedFormattable(Object argData, FormatterType argType) {
        super(argData, argType);
    }
}
