package dtv.pos.iframework.type;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;

import java.io.Serializable;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the code lists kept as constants: each instance has a code (its name), a sort order (by
 * default the order the instances of its class are made) and a translated description; as a
 * formattable it shows that description (its unformatted data is the code).
 *
 * @param <T> the code list class
 */
public abstract class AbstractCodeEnum<T extends AbstractCodeEnum<T>> implements Comparable<T>, Serializable, IFormattable {

    private static final long serialVersionUID = 1L;
    private static final Map<Class<?>, Integer> COUNTERS = new ConcurrentHashMap<>();

    private final Class<?> _class;
    private final String _name;
    private final int _sortOrder;
    private transient Locale _locale;

    /**
     * @param argClass the code list class
     * @param argName the code
     */
    protected AbstractCodeEnum(Class<?> argClass, String argName) {
        this(argClass, argName, COUNTERS.merge(argClass, 1, Integer::sum));
    }

    /**
     * @param argClass the code list class
     * @param argName the code
     * @param argSortOrder the sort order
     */
    protected AbstractCodeEnum(Class<?> argClass, String argName, int argSortOrder) {
        _class = argClass;
        _name = argName;
        _sortOrder = argSortOrder;
    }

    /**
     * @param argClass a code list class
     * @param argName a code
     * @return the translation key of the code's description: "_" + simple class name + "_" + code
     */
    public static String getTranslation(Class<?> argClass, String argName) {
        return "_" + argClass.getSimpleName() + "_" + argName;
    }

    /** @return the code */
    public String getName() {
        return _name;
    }

    /** @return the place of the code in lists */
    public int getSortOrder() {
        return _sortOrder;
    }

    /** @return the code (as an enum constant's name) */
    public String name() {
        return _name;
    }

    /** @return the code */
    public String getCode() {
        return _name;
    }

    /** @return the translated description of the code */
    public String getDescription() {
        return toString(OutputContextType.VIEW);
    }

    /**
     * @param argContext where the text goes
     * @return the description of the code, translated for that output
     */
    @Override
    public String toString(OutputContextType argContext) {
        return toString(argContext, _locale);
    }

    @Override
    public String toString(OutputContextType argContext, Locale argLocale) {
        return FormattableFactory.getInstance().getTranslatable(getTranslation(_class, _name))
                .toString(argContext, argLocale);
    }

    @Override
    public String toString(OutputContextType argContext, Locale argLocale, Object argTarget) {
        return toString(argContext, argLocale);
    }

    @Override
    public String toString(OutputContextType argContext, Object argTarget) {
        return toString(argContext, _locale);
    }

    /** @return the code */
    @Override
    public Object getUnformattedData() {
        return _name;
    }

    @Override
    public Locale getLocale() {
        return _locale;
    }

    @Override
    public void setLocale(Locale argLocale) {
        _locale = argLocale;
    }

    @Override
    public boolean isFormattingOptimizable() {
        return false;
    }

    /**
     * @param argCode a code
     * @return true if it is this code (case ignored, blanks around it ignored)
     */
    public boolean matches(String argCode) {
        return (argCode != null) && _name.equalsIgnoreCase(argCode.trim());
    }

    @Override
    public int compareTo(T argOther) {
        int result = Integer.compare(_sortOrder, ((AbstractCodeEnum<?>) argOther)._sortOrder);
        return (result != 0) ? result : _name.compareTo(((AbstractCodeEnum<?>) argOther)._name);
    }

    @Override
    public String toString() {
        return _name;
    }
}
