/*
 * Maps each row of a JDBC result set to one object of the row class fixed at construction,
 * choosing one of four shapes on every read: an Object[] of column values, a data model built by
 * DataStore for the model type registered for the class, a DefaultQueryResult keyed by column
 * label, or a new instance filled through its one-argument setters. Each column value first passes
 * through DataStore.fromJdbc, and for beans convert then adapts it to the setter's parameter type.
 * Setter lookups are cached per class in a static map shared by all mappers.
 */
package dtv.data2.access.impl;

import dtv.data2.access.DefaultQueryResult;
import dtv.data2.access.IDataModel;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Turns a query result row into the row class of a query key: a data model (by the DTX_CLASS column
 * or the model type), an Object[], a {@link DefaultQueryResult}, or any class with a no-argument
 * constructor whose setters match the column names (ignoring case and underscores).
 */
public final class ResultMapper<T> implements DataStore.RowReader<T> {

    /**
     * Keyed by bean class; each value maps a normalized property name to its setter, built once
     * per class by computeIfAbsent and shared across mappers and threads.
     */
    private static final Map<Class<?>, Map<String, Method>> SETTERS = new ConcurrentHashMap<>();

    private final Class<?> _rowClass;

    /**
     * @param argRowClass the class to make of each row
     */
    public ResultMapper(Class<?> argRowClass) {
        _rowClass = argRowClass;
    }

    /** {@inheritDoc} */
    @SuppressWarnings("unchecked")
    @Override
    public T read(ResultSet argRow) throws SQLException {
        ResultSetMetaData md = argRow.getMetaData();
        if (_rowClass == Object[].class) {
            Object[] row = new Object[md.getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                // JDBC columns are numbered from 1, so array slot i holds column i + 1.
                row[i] = DataStore.fromJdbc(argRow.getObject(i + 1));
            }
            return (T) row;
        }
        if (IDataModel.class.isAssignableFrom(_rowClass)) {
            // The class is looked up in ModelRegistry and DataStore builds the model from the
            // whole row, so none of the branches below run for model classes.
            return (T) DataStore.getInstance().toModel(argRow, ModelRegistry.getInstance().forClass(_rowClass));
        }
        try {
            if (DefaultQueryResult.class.isAssignableFrom(_rowClass) || _rowClass.isAssignableFrom(DefaultQueryResult.class)) {
                // DefaultQueryResult or a subclass of it; for a type above it (IQueryResult, Object) a
                // DefaultQueryResult
                DefaultQueryResult result = DefaultQueryResult.class.isAssignableFrom(_rowClass)
                        ? (DefaultQueryResult) _rowClass.getDeclaredConstructor().newInstance() : new DefaultQueryResult();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    // Keys are column labels, so a SQL alias such as AS total becomes the key
                    // rather than the underlying column name.
                    result.put(md.getColumnLabel(i), DataStore.fromJdbc(argRow.getObject(i)));
                }
                return (T) result;
            }
            Object bean = _rowClass.getDeclaredConstructor().newInstance();
            Map<String, Method> setters = setters(_rowClass);
            for (int i = 1; i <= md.getColumnCount(); i++) {
                // Columns with no matching setter are skipped; for example label ORDER_ID
                // normalizes to orderid and finds setOrderId.
                Method setter = setters.get(normalize(md.getColumnLabel(i)));
                if (setter != null) {
                    // An exception thrown inside the setter arrives as InvocationTargetException
                    // and is rewrapped below.
                    setter.invoke(bean, convert(DataStore.fromJdbc(argRow.getObject(i)), setter.getParameterTypes()[0]));
                }
            }
            return (T) bean;
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("cannot fill " + _rowClass.getName() + " from a query row", ex);
        }
    }

    private static Map<String, Method> setters(Class<?> argClass) {
        return SETTERS.computeIfAbsent(argClass, c -> {
            Map<String, Method> map = new HashMap<>();
            for (Method m : c.getMethods()) {
                if (m.getName().startsWith("set") && m.getParameterCount() == 1) {
                    // putIfAbsent keeps the first of several setters that normalize to the same
                    // key, such as setQty(int) and setQty(String), so which one wins depends on
                    // the order getMethods returns them.
                    map.putIfAbsent(normalize(m.getName().substring(3)), m);
                }
            }
            return map;
        });
    }

    private static String normalize(String argName) {
        // CUST_NAME and setCustName both become custname; Locale.ROOT keeps the lowercasing
        // independent of the default locale.
        return argName.replace("_", "").toLowerCase(Locale.ROOT);
    }

    /**
     * Converts a column value to a setter's parameter type.
     * @param argValue the value
     * @param argType the parameter type
     * @return the converted value
     */
    static Object convert(Object argValue, Class<?> argType) {
        if (argValue == null) {
            // A SQL NULL becomes the zero of a numeric primitive and false for boolean, since a
            // primitive parameter cannot take null.
            if (argType == long.class || argType == int.class || argType == double.class || argType == short.class
                    || argType == float.class || argType == byte.class) {
                return (argType == long.class) ? (Object) 0L : (argType == int.class) ? (Object) 0 : (argType == short.class) ? (Object) (short) 0
                        : (argType == float.class) ? (Object) 0f : (argType == byte.class) ? (Object) (byte) 0 : (Object) 0d;
            }
            return (argType == boolean.class) ? Boolean.FALSE : null;
        }
        // Number accessors narrow without range checks, so a long 300 given to a byte setter
        // yields 44.
        if (argValue instanceof Number) {
            Number n = (Number) argValue;
            if (argType == long.class || argType == Long.class) {
                return n.longValue();
            } else if (argType == int.class || argType == Integer.class) {
                return n.intValue();
            } else if (argType == short.class || argType == Short.class) {
                return n.shortValue();
            } else if (argType == double.class || argType == Double.class) {
                return n.doubleValue();
            } else if (argType == float.class || argType == Float.class) {
                return n.floatValue();
            } else if (argType == byte.class || argType == Byte.class) {
                return n.byteValue();
            } else if (argType == BigDecimal.class) {
                // Going through toString keeps the digits as printed: a Double 0.1 becomes
                // BigDecimal 0.1, not its exact binary expansion.
                return (n instanceof BigDecimal) ? n : new BigDecimal(n.toString());
            } else if (argType == String.class) {
                return n.toString();
            } else if (argType == boolean.class || argType == Boolean.class) {
                // The value is truncated to int first, so 0.5 gives false.
                return n.intValue() != 0;
            }
        }
        if ((argType == boolean.class || argType == Boolean.class) && argValue instanceof String) {
            String s = ((String) argValue).trim();
            // Only 1, Y or true (any case, after trimming) give true; N, 0 or any other text gives
            // false.
            return "1".equals(s) || "Y".equalsIgnoreCase(s) || Boolean.parseBoolean(s);
        }
        if (argType == String.class && !(argValue instanceof String)) {
            return argValue.toString();
        }
        if (argType == Date.class && argValue instanceof Date) {
            return argValue;
        }
        return argValue;
    }
}
