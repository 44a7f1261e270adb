package com.micros.xstore.config.common;

/**
 * The edit format of a data field: how its text is typed and shown.
 */
public enum EditFormatType {
    /** Any text. */
    SIMPLE,
    /** Text kept as typed (mixed case). */
    CASE_MIXED,
    /** Text turned to upper case. */
    CASE_UPPER,
    /** Digits only. */
    NUMERIC,
    /** A decimal number. */
    DECIMAL,
    /** An amount of money. */
    MONEY,
    /** A quantity. */
    QUANTITY,
    /** A percentage. */
    PERCENT,
    /** A date. */
    DATE,
    /** A time of day. */
    TIME,
    /** A date and time. */
    DATE_TIME,
    /** A secret text, shown masked. */
    PASSWORD,
    /** A telephone number. */
    TELEPHONE,
    /** An e-mail address. */
    EMAIL;

    /** @return the name of the format */
    public String value() {
        return name();
    }

    /**
     * @param argValue the name of a format (case is ignored)
     * @return the format
     * @throws IllegalArgumentException for an unknown name
     */
    public static EditFormatType fromValue(String argValue) {
        for (EditFormatType t : values()) {
            if (t.name().equalsIgnoreCase(argValue)) {
                return t;
            }
        }
        throw new IllegalArgumentException(argValue);
    }
}
