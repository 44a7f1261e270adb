package dtv.i18n;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A kind of formatting, naming the formatter class that does it. Besides the constants here, the
 * class path file {@code i18n/formatters.properties} ({@code Name=formatter class}) names more
 * kinds and may point a kind at another class.
 */
public final class FormatterType {
    private static final Logger logger_ = LogManager.getLogger(FormatterType.class);
    private static final Map<String, FormatterType> VALUES = new LinkedHashMap<>();
    private static final String PKG = "dtv.i18n.formatter.";
    private static final String POS_PKG = "dtv.pos.i18n.format.";

    /** The value's own text. */
    public static final FormatterType DEFAULT = new FormatterType("DEFAULT", PKG + "SimpleFormatter");
    /** The value's own text. */
    public static final FormatterType SIMPLE = new FormatterType("SIMPLE", PKG + "SimpleFormatter");
    /** A translation key or a literal text. */
    public static final FormatterType TEXT = new FormatterType("TEXT", POS_PKG + "PosTextFormatter");
    /** An amount of money with currency symbol. */
    public static final FormatterType MONEY = new FormatterType("MONEY", PKG + "NumberFormatter");
    /** An amount of money without currency symbol. */
    public static final FormatterType BASIC_MONEY = new FormatterType("BASIC_MONEY", PKG + "NumberFormatter");
    /** An amount, negatives in parentheses. */
    public static final FormatterType ACCOUNTING = new FormatterType("ACCOUNTING", PKG + "NumberFormatter");
    /** A decimal number. */
    public static final FormatterType DECIMAL = new FormatterType("DECIMAL", PKG + "NumberFormatter");
    /** A whole number. */
    public static final FormatterType INTEGER = new FormatterType("INTEGER", PKG + "NumberFormatter");
    /** A percentage (the value 12.5 gives 12.5%). */
    public static final FormatterType PERCENT = new FormatterType("PERCENT", PKG + "NumberFormatter");
    /** A quantity. */
    public static final FormatterType QUANTITY = new FormatterType("QUANTITY", PKG + "NumberFormatter");
    /** A short date. */
    public static final FormatterType DATE_SHORT = new FormatterType("DATE_SHORT", PKG + "DateTimeFormatter");
    /** A medium date. */
    public static final FormatterType DATE_MEDIUM = new FormatterType("DATE_MEDIUM", PKG + "DateTimeFormatter");
    /** A long date. */
    public static final FormatterType DATE_LONG = new FormatterType("DATE_LONG", PKG + "DateTimeFormatter");
    /** A full date. */
    public static final FormatterType DATE_FULL = new FormatterType("DATE_FULL", PKG + "DateTimeFormatter");
    /** The month name and the day. */
    public static final FormatterType DATE_MONTH_NAME_DAY = new FormatterType("DATE_MONTH_NAME_DAY", PKG + "DateTimeFormatter");
    /** An expiration date (month and year). */
    public static final FormatterType DATE_EXP_LONG = new FormatterType("DATE_EXP_LONG", PKG + "DateTimeFormatter");
    /** A short time. */
    public static final FormatterType TIME_SHORT = new FormatterType("TIME_SHORT", PKG + "DateTimeFormatter");
    /** A medium time. */
    public static final FormatterType TIME_MEDIUM = new FormatterType("TIME_MEDIUM", PKG + "DateTimeFormatter");
    /** A short date and time. */
    public static final FormatterType DATE_TIME_SHORT = new FormatterType("DATE_TIME_SHORT", PKG + "DateTimeFormatter");
    /** A medium date and time. */
    public static final FormatterType DATE_TIME_MEDIUM = new FormatterType("DATE_TIME_MEDIUM", PKG + "DateTimeFormatter");
    /** A full date and time. */
    public static final FormatterType DATE_TIME_FULL = new FormatterType("DATE_TIME_FULL", PKG + "DateTimeFormatter");
    /** The name of the day of the week. */
    public static final FormatterType DAY_OF_WEEK_LONG = new FormatterType("DAY_OF_WEEK_LONG", PKG + "DateTimeFormatter");
    /** The number of the day of the week (1 Monday to 7 Sunday). */
    public static final FormatterType DAY_OF_WEEK_ORDINAL = new FormatterType("DAY_OF_WEEK_ORDINAL", PKG + "DateTimeFormatter");
    /** A birth date. */
    public static final FormatterType BIRTH_DATE = new FormatterType("BIRTH_DATE", POS_PKG + "BirthDateFormatter");
    /** A name: first then last. */
    public static final FormatterType BASIC_NAME = new FormatterType("BASIC_NAME", PKG + "NameFormatter");
    /** A name: last, first. */
    public static final FormatterType LAST_FIRST_NAME = new FormatterType("LAST_FIRST_NAME", PKG + "NameFormatter");
    /** An address on several lines. */
    public static final FormatterType BASIC_ADDRESS = new FormatterType("BASIC_ADDRESS", POS_PKG + "BasicAddressFormatter");
    /** A phone number. */
    public static final FormatterType PHONE = new FormatterType("PHONE", PKG + "PhoneFormatter");
    /** A social security number, masked. */
    public static final FormatterType SSN = new FormatterType("SSN", PKG + "CreditCardFormatter");
    /** A yes/no value in words. */
    public static final FormatterType BOOLEAN_LONG = new FormatterType("BOOLEAN_LONG", PKG + "BooleanFormatter");
    /** A price per unit of measure. */
    public static final FormatterType UNIT_PRICE = new FormatterType("UNIT_PRICE", PKG + "UnitOfMeasureFormatter");
    /** The name of a unit of measure. */
    public static final FormatterType UNIT_OF_MEASURE_NAME = new FormatterType("UNIT_OF_MEASURE_NAME", PKG + "UnitOfMeasureFormatter");
    /** The symbol of a unit of measure, as "per unit". */
    public static final FormatterType UNIT_OF_MEASURE_SYMBOL_PER_UNIT = new FormatterType("UNIT_OF_MEASURE_SYMBOL_PER_UNIT", PKG + "UnitOfMeasureFormatter");

    static {
        Properties props = new Properties();
        try (InputStream in = FormatterType.class.getClassLoader().getResourceAsStream("i18n/formatters.properties")) {
            if (in != null) {
                props.load(in);
            }
        }
        catch (IOException ex) {
            logger_.warn("cannot read i18n/formatters.properties", ex);
        }
        for (String name : props.stringPropertyNames()) {
            FormatterType type = forName(name);
            if (type != null) {
                type.formatterClassName_ = props.getProperty(name).trim();
            }
            else {
                new FormatterType(name, props.getProperty(name).trim());
            }
        }
    }

    /**
     * Returns the type of the given name (ignoring case), or null when there is none.
     *
     * @param argName the name
     * @return the type
     */
    public static FormatterType forName(String argName) {
        if (argName == null) {
            return null;
        }
        synchronized (VALUES) {
            return VALUES.get(argName.trim().toUpperCase(Locale.ROOT));
        }
    }

    private final String name_;
    private String formatterClassName_;

    private FormatterType(String argName, String argFormatterClassName) {
        name_ = argName;
        formatterClassName_ = argFormatterClassName;
        synchronized (VALUES) {
            VALUES.put(argName.toUpperCase(Locale.ROOT), this);
        }
    }

    /**
     * Returns the name.
     *
     * @return the name
     */
    public String getName() {
        return name_;
    }

    /**
     * Returns the class name of the formatter doing this kind of formatting.
     *
     * @return the class name
     */
    public String getFormatterClassName() {
        return formatterClassName_;
    }

    @Override
    public String toString() {
        return name_;
    }
}
