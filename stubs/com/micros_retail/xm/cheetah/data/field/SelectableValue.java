/* Stand-in for the mobile client's data model (a value of a list). */
package com.micros_retail.xm.cheetah.data.field;

import java.util.Objects;

/**
 * A value of a list: its key and the text shown.
 */
public class SelectableValue {
    private String _key;
    private String _text;

    /** @return the key */
    public String getKey() {
        return _key;
    }

    /** @param argKey the key */
    public void setKey(String argKey) {
        _key = argKey;
    }

    /** @return the text */
    public String getText() {
        return _text;
    }

    /** @param argText the text */
    public void setText(String argText) {
        _text = argText;
    }

    /**
     * Creates the value.
     * @param argKey the key
     * @param argText the text shown
     */
    public SelectableValue(String argKey, String argText) {
        _key = argKey;
        _text = argText;
    }

    @Override
    public boolean equals(Object argOther) {
        return argOther instanceof SelectableValue && java.util.Objects.equals(_key, ((SelectableValue) argOther)._key);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(_key);
    }
}
