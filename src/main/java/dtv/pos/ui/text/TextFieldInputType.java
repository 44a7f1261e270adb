package dtv.pos.ui.text;

/**
 * The kinds of text field input, each with its formatter.
 */
public enum TextFieldInputType {
    SIMPLE, CASE_MIXED, CASE_UPPER, CASE_LOWER, NUMERIC, INTEGER, DECIMAL, MONEY, QUANTITY, PERCENT, DATE, PASSWORD;

    /**
     * @param argName a name, ignoring case; may be null
     * @return the input type; null when the name is unknown
     */
    public static TextFieldInputType forName(String argName) {
        if (argName == null) {
            return null;
        }
        for (TextFieldInputType t : values()) {
            if (t.name().equalsIgnoreCase(argName.trim())) {
                return t;
            }
        }
        return null;
    }
}
