package dtv.pos.framework.reporting.type;

/**
 * How a report parameter is entered.
 */
public enum ReportParamComponentType {
    /** Typed text. */
    TEXT,
    /** A date, or a relative date (today, yesterday...). */
    DATE,
    /** Two dates, or a relative range (this week...). */
    DATE_RANGE,
    /** A choice from a list. */
    COMBO,
    /** A time of day. */
    TIME_INT,
    /** A yes/no choice. */
    CHECK;

    /**
     * @param argName a name (case ignored), may be null
     * @return the type; TEXT for null or an unknown name
     */
    public static ReportParamComponentType forName(String argName) {
        if (argName != null) {
            for (ReportParamComponentType t : values()) {
                if (t.name().equalsIgnoreCase(argName.trim())) {
                    return t;
                }
            }
        }
        return TEXT;
    }
}
