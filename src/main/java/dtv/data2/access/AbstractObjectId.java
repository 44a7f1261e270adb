package dtv.data2.access;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * Base of the key classes ({@code FooId}). A subclass names its key fields with their types in its
 * constructor, e.g. {@code super("OrganizationId", Long.class, "ItemId", String.class)}, and reads and
 * writes them with {@link #getKeyValue(int)} and {@link #setKeyValue(int, Object)}. The key names are
 * the names of the matching model properties, so a model's id is made from its key properties.
 */
public abstract class AbstractObjectId implements IObjectId {

    private static final long serialVersionUID = 1L;
    private static final String SEPARATOR = "::";
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS";

    private final String[] _keyNames;
    private final Class<?>[] _keyTypes;
    private Object[] _values;

    /**
     * Makes an id with the given key fields.
     * @param argKeys pairs of key name (String) and key type (Class): Long, Integer, String,
     *        BigDecimal, Date or Boolean
     */
    protected AbstractObjectId(Object... argKeys) {
        _keyNames = new String[argKeys.length / 2];
        _keyTypes = new Class<?>[argKeys.length / 2];
        for (int i = 0; i < _keyNames.length; i++) {
            _keyNames[i] = (String) argKeys[2 * i];
            _keyTypes[i] = (Class<?>) argKeys[2 * i + 1];
        }
        _values = new Object[_keyNames.length];
    }

    /**
     * Returns the key names in key order.
     * @return the key names (model property names)
     */
    public String[] getKeyNames() {
        return _keyNames.clone();
    }

    /**
     * Returns the key types in key order.
     * @return the key types
     */
    public Class<?>[] getKeyTypes() {
        return _keyTypes.clone();
    }

    /**
     * Returns one key value.
     * @param argIndex the key index
     * @return the value, or null if unset
     */
    public Object getKeyValue(int argIndex) {
        return _values[argIndex];
    }

    /**
     * Sets one key value, converted to the key's type.
     * @param argIndex the key index
     * @param argValue the value
     */
    public void setKeyValue(int argIndex, Object argValue) {
        _values[argIndex] = convert(argValue, _keyTypes[argIndex]);
    }

    /**
     * Returns a key value by key name.
     * @param argName the key name
     * @return the value, or null if unset or not a key of this id
     */
    public Object getKeyValue(String argName) {
        int i = indexOf(argName);
        return (i < 0) ? null : _values[i];
    }

    /**
     * Sets a key value by key name; names that are not keys of this id are ignored.
     * @param argName the key name
     * @param argValue the value
     */
    public void setKeyValue(String argName, Object argValue) {
        int i = indexOf(argName);
        if (i >= 0) {
            setKeyValue(i, argValue);
        }
    }

    /**
     * Returns the index of a key name.
     * @param argName the key name
     * @return the index, or -1
     */
    public int indexOf(String argName) {
        for (int i = 0; i < _keyNames.length; i++) {
            if (_keyNames[i].equalsIgnoreCase(argName)) {
                return i;
            }
        }
        return -1;
    }

    /** {@inheritDoc} */
    @Override
    public void setValue(String argValue) {
        String[] parts = argValue.split(SEPARATOR, -1);
        for (int i = 0; i < _values.length && i < parts.length; i++) {
            setKeyValue(i, parse(parts[i], _keyTypes[i]));
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean validate() {
        for (Object value : _values) {
            if (value == null) {
                return false;
            }
        }
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public AbstractObjectId clone() {
        try {
            AbstractObjectId copy = (AbstractObjectId) super.clone();
            copy._values = _values.clone();
            return copy;
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(Object argOther) {
        if (this == argOther) {
            return true;
        }
        if (argOther == null || argOther.getClass() != getClass()) {
            return false;
        }
        return Arrays.equals(_values, ((AbstractObjectId) argOther)._values);
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        return getClass().hashCode() * 31 + Arrays.hashCode(_values);
    }

    /** Returns the key values joined by "::" (dates as yyyy-MM-dd'T'HH:mm:ss.SSS). */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < _values.length; i++) {
            if (i > 0) {
                sb.append(SEPARATOR);
            }
            Object value = _values[i];
            if (value instanceof Date) {
                sb.append(new SimpleDateFormat(DATE_FORMAT).format((Date) value));
            } else if (value != null) {
                sb.append(value);
            }
        }
        return sb.toString();
    }

    /**
     * Converts a value to a key type (numbers between number types, dates to plain dates).
     * @param argValue the value
     * @param argType the wanted type
     * @return the converted value
     */
    static Object convert(Object argValue, Class<?> argType) {
        if (argValue == null || argType.isInstance(argValue) && !(argValue instanceof Date)) {
            return argValue;
        }
        if (argValue instanceof Number) {
            Number n = (Number) argValue;
            if (argType == Long.class) {
                return n.longValue();
            } else if (argType == Integer.class) {
                return n.intValue();
            } else if (argType == BigDecimal.class) {
                return new BigDecimal(n.toString());
            } else if (argType == String.class) {
                return n.toString();
            }
        }
        if (argValue instanceof Date && argType == Date.class) {
            return new Date(((Date) argValue).getTime());
        }
        if (argValue instanceof String) {
            return parse((String) argValue, argType);
        }
        return argValue;
    }

    private static Object parse(String argText, Class<?> argType) {
        if (argText.isEmpty() && argType != String.class) {
            return null;
        }
        if (argType == Long.class) {
            return Long.valueOf(argText.trim());
        } else if (argType == Integer.class) {
            return Integer.valueOf(argText.trim());
        } else if (argType == BigDecimal.class) {
            return new BigDecimal(argText.trim());
        } else if (argType == Boolean.class) {
            return Boolean.valueOf(argText.trim());
        } else if (argType == Date.class) {
            try {
                return new SimpleDateFormat(DATE_FORMAT).parse(argText.trim());
            } catch (ParseException ex) {
                throw new IllegalArgumentException("bad date in object id: " + argText, ex);
            }
        }
        return argText;
    }
}
