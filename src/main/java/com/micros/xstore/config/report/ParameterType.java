package com.micros.xstore.config.report;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A parameter of a report data template: its name (the key in the report's parameter map), whether
 * the user is prompted for it, and how it is prompted (component type, label, value class, choices,
 * default), the methods whose results become derived parameters, and the handler that computes it.
 */
public class ParameterType {
    private String _name;
    private String _parameterDescription;
    private boolean _isForPrompting;
    private String _componentType;
    private String _valueClass;
    private String _defaultValue;
    private String _choiceLoader;
    private String _inputType;
    private String _handlerClass;
    private List<String> _invokeMethods = new java.util.ArrayList<>();
    private final Map<String, String> _fieldModifiers = new LinkedHashMap<>();
    private final Map<String, String> _handlerProperties = new LinkedHashMap<>();

    /** @return the name */
    public String getName() {
        return _name;
    }

    /** @param argName the name */
    public void setName(String argName) {
        _name = argName;
    }

    /** @return the description (a translation key), the label of the prompted field */
    public String getParameterDescription() {
        return _parameterDescription;
    }

    /** @param argParameterDescription the description */
    public void setParameterDescription(String argParameterDescription) {
        _parameterDescription = argParameterDescription;
    }

    /** @return true if the user is prompted for the parameter */
    public boolean getIsForPrompting() {
        return _isForPrompting;
    }

    /** @param argIsForPrompting true if the user is prompted for the parameter */
    public void setIsForPrompting(boolean argIsForPrompting) {
        _isForPrompting = argIsForPrompting;
    }

    /** @return the name of the component type (TEXT, DATE, DATE_RANGE, COMBO, TIME_INT...), or null */
    public String getComponentType() {
        return _componentType;
    }

    /** @param argComponentType the name of the component type */
    public void setComponentType(String argComponentType) {
        _componentType = argComponentType;
    }

    /** @return the class name of the value, or null for text */
    public String getValueClass() {
        return _valueClass;
    }

    /** @param argValueClass the class name of the value */
    public void setValueClass(String argValueClass) {
        _valueClass = argValueClass;
    }

    /** @return the default value as text, or null */
    public String getDefaultValue() {
        return _defaultValue;
    }

    /** @param argDefaultValue the default value as text */
    public void setDefaultValue(String argDefaultValue) {
        _defaultValue = argDefaultValue;
    }

    /** @return the class name of the loader of the choices of a COMBO parameter, or null */
    public String getChoiceLoader() {
        return _choiceLoader;
    }

    /** @param argChoiceLoader the class name of the choice loader */
    public void setChoiceLoader(String argChoiceLoader) {
        _choiceLoader = argChoiceLoader;
    }

    /** @return the edit format of a text parameter, or null */
    public String getInputType() {
        return _inputType;
    }

    /** @param argInputType the edit format of a text parameter */
    public void setInputType(String argInputType) {
        _inputType = argInputType;
    }

    /** @return the class name of the parameter handler computing the value, or null */
    public String getHandlerClass() {
        return _handlerClass;
    }

    /** @param argHandlerClass the class name of the parameter handler */
    public void setHandlerClass(String argHandlerClass) {
        _handlerClass = argHandlerClass;
    }

    /** @return the method chains invoked on the value, each giving a derived parameter */
    public List<String> getInvokeMethods() {
        return _invokeMethods;
    }

    /** @param argInvokeMethods the method chains invoked on the value */
    public void setInvokeMethods(List<String> argInvokeMethods) {
        _invokeMethods = argInvokeMethods;
    }

    /** @return the modifiers of the text field of the parameter (maxCharacters...) */
    public Map<String, String> getFieldModifiers() {
        return _fieldModifiers;
    }

    /** @return the bean properties set on the parameter handler */
    public Map<String, String> getHandlerProperties() {
        return _handlerProperties;
    }
}
