package com.micros.xstore.config.common;

/**
 * A named parameter of a configuration element.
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

    /** @return the name of the parameter set on the target (defaults to the name) */
    public String getParamName() {
        return (_paramName != null) ? _paramName : _name;
    }

    /** @param argParamName the name of the parameter set on the target */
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
