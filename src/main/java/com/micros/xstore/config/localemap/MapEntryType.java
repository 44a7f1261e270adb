package com.micros.xstore.config.localemap;

/**
 * An entry of the locale map: a name (an output context such as VIEW or RECEIPT) and the locale it uses.
 */
public class MapEntryType {
    private String _key;
    private String _value;

    /** @return the key */
    public String getKey() {
        return _key;
    }

    /** @param argKey the key */
    public void setKey(String argKey) {
        _key = argKey;
    }

    /** @return the value */
    public String getValue() {
        return _value;
    }

    /** @param argValue the value */
    public void setValue(String argValue) {
        _value = argValue;
    }
}
