package dtv.ui;

import java.io.Serializable;

/**
 * A property of a component look: a name and its value.
 */
public final class StringObjectPair implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String _name;
    private final Object _value;

    /**
     * @param argName the property name
     * @param argValue its value
     */
    public StringObjectPair(String argName, Object argValue) {
        _name = argName;
        _value = argValue;
    }

    /** @return the property name */
    public String getName() {
        return _name;
    }

    /** @return the value */
    public Object getValue() {
        return _value;
    }
}
