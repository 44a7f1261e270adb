package dtv.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Null-safe helpers for numbers (mostly {@link BigDecimal}). Comparisons take a null as zero and
 * ignore the scale.
 */
public final class NumberUtils {
    private static final Logger logger_ = LogManager.getLogger(NumberUtils.class);

    /** Zero. */
    public static final BigDecimal ZERO = BigDecimal.ZERO;
    /** One. */
    public static final BigDecimal ONE = BigDecimal.ONE;
    /** One hundred. */
    public static final BigDecimal HUNDRED = new BigDecimal(100);

    private NumberUtils() {
    }

    /**
     * @param argValue a value
     * @return the value, or zero for null
     */
    public static BigDecimal nonNull(BigDecimal argValue) {
        return (argValue == null) ? ZERO : argValue;
    }

    private static int compare(BigDecimal argA, BigDecimal argB) {
        return nonNull(argA).compareTo(nonNull(argB));
    }

    /** @return whether a &gt; b */
    public static boolean isGreaterThan(BigDecimal argA, BigDecimal argB) {
        return compare(argA, argB) > 0;
    }

    /** @return whether a &gt;= b */
    public static boolean isGreaterThanOrEqual(BigDecimal argA, BigDecimal argB) {
        return compare(argA, argB) >= 0;
    }

    /** @return whether a &lt; b */
    public static boolean isLessThan(BigDecimal argA, BigDecimal argB) {
        return compare(argA, argB) < 0;
    }

    /** @return whether a &lt;= b */
    public static boolean isLessThanOrEqual(BigDecimal argA, BigDecimal argB) {
        return compare(argA, argB) <= 0;
    }

    /**
     * @param argValue a value
     * @return whether the value is not null and zero
     */
    public static boolean isZero(BigDecimal argValue) {
        return argValue != null && argValue.signum() == 0;
    }

    /**
     * @param argValue a value
     * @return whether the value is null or zero
     */
    public static boolean isZeroOrNull(BigDecimal argValue) {
        return argValue == null || argValue.signum() == 0;
    }

    /** @return whether the value is not null and above zero */
    public static boolean isPositive(BigDecimal argValue) {
        return argValue != null && argValue.signum() > 0;
    }

    /** @return whether the value is not null and below zero */
    public static boolean isNegative(BigDecimal argValue) {
        return argValue != null && argValue.signum() < 0;
    }

    /** @return whether the value is null, zero or below */
    public static boolean isNonPositive(BigDecimal argValue) {
        return argValue == null || argValue.signum() <= 0;
    }

    /** @return whether the value is null, zero or above */
    public static boolean isNonNegative(BigDecimal argValue) {
        return argValue == null || argValue.signum() >= 0;
    }

    /**
     * Equality by value, ignoring the scale (2.0 equals 2.00); two nulls are equal, a null and a
     * number are not.
     *
     * @return whether the values are equal
     */
    public static boolean equivalent(BigDecimal argA, BigDecimal argB) {
        if (argA == null || argB == null) {
            return argA == argB;
        }
        return argA.compareTo(argB) == 0;
    }

    /**
     * Adds two values, a null counting as zero.
     *
     * @return the sum
     */
    public static BigDecimal add(BigDecimal argA, BigDecimal argB) {
        return nonNull(argA).add(nonNull(argB));
    }

    /** @return the smaller of two values (a null counting as zero) */
    public static BigDecimal least(BigDecimal argA, BigDecimal argB) {
        return isLessThanOrEqual(argA, argB) ? nonNull(argA) : nonNull(argB);
    }

    /**
     * @param argValues values, nulls skipped
     * @return the largest value, null when there is none
     */
    public static BigDecimal greatest(BigDecimal... argValues) {
        BigDecimal max = null;
        for (BigDecimal v : argValues) {
            if (v != null && (max == null || v.compareTo(max) > 0)) {
                max = v;
            }
        }
        return max;
    }

    /**
     * The rounding mode of a name (HALF_UP, HALF_EVEN, UP, DOWN...); HALF_UP for a null or unknown
     * name.
     *
     * @param argName the name
     * @return the mode
     */
    public static RoundingMode getRoundingModeForName(String argName) {
        if (argName == null || argName.trim().isEmpty()) {
            return RoundingMode.HALF_UP;
        }
        try {
            return RoundingMode.valueOf(argName.trim().toUpperCase());
        }
        catch (IllegalArgumentException ex) {
            logger_.warn("unknown rounding mode [{}], using HALF_UP", argName);
            return RoundingMode.HALF_UP;
        }
    }

    /**
     * The value as an int when it is a whole number within the int range, else the default.
     *
     * @param argValue the value
     * @param argDefault the default
     * @return the int
     */
    public static int safeIntExact(BigDecimal argValue, int argDefault) {
        if (argValue == null) {
            return argDefault;
        }
        try {
            return argValue.intValueExact();
        }
        catch (ArithmeticException ex) {
            return argDefault;
        }
    }

    /**
     * The number of decimals the value needs (trailing zeros dropped), never below zero.
     *
     * @param argValue the value
     * @return the number of decimals
     */
    public static int getRequiredFractionalDigits(BigDecimal argValue) {
        return (argValue == null) ? 0 : Math.max(0, argValue.stripTrailingZeros().scale());
    }

    /**
     * The value as a Long (numbers and texts), null when it is null or no whole number.
     *
     * @param argValue the value
     * @return the Long
     */
    public static Long toLong(Object argValue) {
        if (argValue instanceof BigDecimal && getRequiredFractionalDigits((BigDecimal) argValue) > 0) {
            return null;
        }
        if ((argValue instanceof Double || argValue instanceof Float) && ((Number) argValue).doubleValue() % 1 != 0) {
            return null;
        }
        if (argValue instanceof Number) {
            return ((Number) argValue).longValue();
        }
        return (argValue == null) ? null : parseLong(argValue.toString());
    }

    /**
     * Rounds to a multiple of an increment given in units of the last decimal: (12.347, 5, HALF_UP,
     * 2) gives 12.35, (12.347, 1, HALF_UP, 2) gives 12.35.
     *
     * @return the rounded value
     */
    public static BigDecimal roundTo(BigDecimal argValue, int argIncrement, RoundingMode argMode, int argScale) {
        return roundTo(argValue, BigDecimal.valueOf(argIncrement, argScale), argMode).setScale(argScale, argMode);
    }

    /**
     * Rounds to a multiple of an increment given in units of the value's last decimal: (12.35, 5,
     * HALF_UP) gives 12.35, (12.37, 5, HALF_UP) gives 12.35.
     *
     * @return the rounded value, null for null
     */
    public static BigDecimal roundTo(BigDecimal argValue, int argIncrement, RoundingMode argMode) {
        return (argValue == null) ? null : roundTo(argValue, argIncrement, argMode, argValue.scale());
    }

    /**
     * Rounds to a multiple of an increment: (1.37, 0.05, HALF_UP) gives 1.35.
     *
     * @return the rounded value
     */
    public static BigDecimal roundTo(BigDecimal argValue, BigDecimal argIncrement, RoundingMode argMode) {
        if (argValue == null || isZeroOrNull(argIncrement)) {
            return argValue;
        }
        return argValue.divide(argIncrement, 0, argMode).multiply(argIncrement);
    }

    /** @return whether a divided by b leaves no remainder (b not zero) */
    public static boolean isEvenlyDivisible(BigDecimal argA, BigDecimal argB) {
        return !isZeroOrNull(argB) && nonNull(argA).remainder(argB).signum() == 0;
    }

    /** @return the value at the given number of decimals */
    public static BigDecimal roundFractional(BigDecimal argValue, int argScale, RoundingMode argMode) {
        return (argValue == null) ? null : argValue.setScale(argScale, argMode);
    }

    /** @return an extended amount rounded (half up) to the currency's decimals */
    public static BigDecimal roundExtendedAmount(BigDecimal argValue, int argFractionDigits) {
        return roundFractional(argValue, argFractionDigits, RoundingMode.HALF_UP);
    }

    /** @return the number as a BigDecimal at the given decimals, null for null */
    public static BigDecimal toBigDecimal(Number argValue, int argScale, RoundingMode argMode) {
        return (argValue == null) ? null : new BigDecimal(argValue.toString()).setScale(argScale, argMode);
    }

    /**
     * @param argText a text
     * @return its whole number, null when it is none
     */
    public static Long parseLong(String argText) {
        if (argText == null) {
            return null;
        }
        try {
            return Long.valueOf(argText.trim());
        }
        catch (NumberFormatException ex) {
            return null;
        }
    }

    /**
     * @param argText a text
     * @return whether it is a whole number (within the int range)
     */
    public static boolean isInteger(String argText) {
        if (argText == null) {
            return false;
        }
        try {
            Integer.parseInt(argText.trim());
            return true;
        }
        catch (NumberFormatException ex) {
            return false;
        }
    }
}
