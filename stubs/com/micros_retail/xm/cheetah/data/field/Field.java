/* Stand-in for the mobile client's data model (a form field). */
package com.micros_retail.xm.cheetah.data.field;

/**
 * A field of a mobile form.
 */
public class Field {
    private String _id;
    private String _embeddedLabel;
    private String _value;

    /** @return the id */
    public String getId() {
        return _id;
    }

    /** @param argId the id */
    public void setId(String argId) {
        _id = argId;
    }

    /** @return the embedded label */
    public String getEmbeddedLabel() {
        return _embeddedLabel;
    }

    /** @param argEmbeddedLabel the embedded label */
    public void setEmbeddedLabel(String argEmbeddedLabel) {
        _embeddedLabel = argEmbeddedLabel;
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
