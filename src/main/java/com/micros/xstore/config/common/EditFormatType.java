package com.micros.xstore.config.common;

/**
 * How a data field is edited (the same kinds as the text field input types).
 */
public enum EditFormatType {
    SIMPLE, CASE_MIXED, CASE_UPPER, CASE_LOWER, NUMERIC, INTEGER, DECIMAL, MONEY, QUANTITY, PERCENT, DATE, PASSWORD;

    /** @return the value this format is written as */
    public String value() {
        return name();
    }

    /**
     * Returns the format written as a value.
     * @param argValue the value (case ignored)
     * @return the format
     * @throws IllegalArgumentException if no format is written so
     */
    public static EditFormatType fromValue(String argValue) {
        for (EditFormatType type : values()) {
            if (type.name().equalsIgnoreCase(argValue.trim())) {
                return type;
            }
        }
        throw new IllegalArgumentException(argValue);
    }
}
