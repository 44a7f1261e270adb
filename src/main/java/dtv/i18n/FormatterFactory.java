package dtv.i18n;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import dtv.i18n.formatter.AbstractFormatter;
import dtv.util.temp.InjectionHammer;

/**
 * Makes and keeps one formatter per {@link FormatterType}, of the class the type names.
 */
public class FormatterFactory {
    private static final Logger logger_ = LogManager.getLogger(FormatterFactory.class);
    private static final FormatterFactory INSTANCE = new FormatterFactory();

    /**
     * Returns the shared instance.
     *
     * @return the instance
     */
    public static FormatterFactory getInstance() {
        return INSTANCE;
    }

    private final Map<FormatterType, IFormatter> formatters_ = new ConcurrentHashMap<>();

    /**
     * Returns the formatter of a type. An unknown (null) type gets the simple formatter.
     *
     * @param argType the type
     * @return the formatter
     */
    public IFormatter getFormatter(FormatterType argType) {
        FormatterType type = argType;
        if (type == null) {
            logger_.warn("no formatter type given, using SIMPLE", new Throwable());
            type = FormatterType.SIMPLE;
        }
        IFormatter formatter = formatters_.get(type);
        if (formatter == null) {
            formatter = makeFormatter(type);
            IFormatter old = formatters_.putIfAbsent(type, formatter);
            if (old != null) {
                formatter = old;
            }
        }
        return formatter;
    }

    private static IFormatter makeFormatter(FormatterType argType) {
        try {
            Class<?> c = Class.forName(argType.getFormatterClassName());
            Object formatter;
            try {
                Constructor<?> ctor = c.getConstructor(FormatterType.class);
                formatter = ctor.newInstance(argType);
            }
            catch (NoSuchMethodException ex) {
                formatter = c.getConstructor().newInstance();
            }
            if (formatter instanceof AbstractFormatter) {
                ((AbstractFormatter) formatter).setFormatterType(argType);
            }
            InjectionHammer.forceAtInjectProcessing(formatter);
            return (IFormatter) formatter;
        }
        catch (ReflectiveOperationException | ClassCastException ex) {
            throw new IllegalStateException("cannot make formatter " + argType.getFormatterClassName()
                    + " for " + argType, ex);
        }
    }

    /** @return the money formatter */
    public IFormatter getMoneyFormatter() {
        return getFormatter(FormatterType.MONEY);
    }

    /** @return the money formatter without currency symbol */
    public IFormatter getBasicMoneyFormatter() {
        return getFormatter(FormatterType.BASIC_MONEY);
    }

    /** @return the decimal formatter */
    public IFormatter getDecimalFormatter() {
        return getFormatter(FormatterType.DECIMAL);
    }

    /** @return the whole number formatter */
    public IFormatter getIntegerFormatter() {
        return getFormatter(FormatterType.INTEGER);
    }

    /** @return the percentage formatter */
    public IFormatter getPercentFormatter() {
        return getFormatter(FormatterType.PERCENT);
    }

    /** @return the quantity formatter */
    public IFormatter getQuantityFormatter() {
        return getFormatter(FormatterType.QUANTITY);
    }

    /** @return the simple formatter */
    public IFormatter getSimpleFormatter() {
        return getFormatter(FormatterType.SIMPLE);
    }

    /** @return the yes/no formatter */
    public IFormatter getBooleanLongFormatter() {
        return getFormatter(FormatterType.BOOLEAN_LONG);
    }

    /** @return the full date formatter */
    public IFormatter getDateFullFormatter() {
        return getFormatter(FormatterType.DATE_FULL);
    }

    /** @return the medium date formatter */
    public IFormatter getDateMediumFormatter() {
        return getFormatter(FormatterType.DATE_MEDIUM);
    }

    /** @return the month name and day formatter */
    public IFormatter getDateMonthNameDayFormatter() {
        return getFormatter(FormatterType.DATE_MONTH_NAME_DAY);
    }

    /** @return the short time formatter */
    public IFormatter getTimeShortFormatter() {
        return getFormatter(FormatterType.TIME_SHORT);
    }
}
