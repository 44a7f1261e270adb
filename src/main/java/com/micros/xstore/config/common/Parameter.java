package com.micros.xstore.config.common;

/**
 * A parameter of a data field.
 */
public class Parameter {
    private String _name;
    private String _paramName;
    private String _value;

    /** @return the name */
    public String getName() {
        return _name;
    }

    /** @param argName the name */
    public void setName(String argName) {
        _name = argName;
    }

    /** @return the param name */
    public String getParamName() {
        return _paramName;
    }

    /** @param argParamName the param name */
    public void setParamName(String argParamName) {
        _paramName = argParamName;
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
