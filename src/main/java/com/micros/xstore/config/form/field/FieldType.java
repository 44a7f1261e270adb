package com.micros.xstore.config.form.field;

import com.micros.xstore.config.common.Parameter;

import java.util.ArrayList;
import java.util.List;

/**
 * The configuration of a form field: the edit model field it shows (its resource), its label, the
 * kind of component showing it, the data field typing it, and the look of the component.
 */
public class FieldType {

    private String _name;
    private String _resource;
    private String _label;
    private String _componentType = "TEXT";
    private String _componentClass;
    private String _dataFieldRef;
    private String _listViewType;
    private String _visibilityRule;
    private Boolean _visible;
    private String _country;
    private String _font;
    private String _foreground;
    private String _background;
    private Integer _width;
    private Integer _height;
    private List<Parameter> _parameters = new ArrayList<>();

    /** @return the name of the definition */
    public String getName() {
        return _name;
    }

    /** @param argName the name of the definition */
    public void setName(String argName) {
        _name = argName;
    }

    /** @return the key of the edit model field shown */
    public String getResource() {
        return _resource;
    }

    /** @param argResource the key of the edit model field shown */
    public void setResource(String argResource) {
        _resource = argResource;
    }

    /** @return the label (translation key), or null */
    public String getLabel() {
        return _label;
    }

    /** @param argLabel the label (translation key) */
    public void setLabel(String argLabel) {
        _label = argLabel;
    }

    /** @return the kind of component: TEXT, PASSWORD, COMBO, CHECK, LABEL, LIST, IMAGE or CUSTOM */
    public String getComponentType() {
        return _componentType;
    }

    /** @param argType the kind of component */
    public void setComponentType(String argType) {
        _componentType = argType;
    }

    /** @return the class name of a custom component, or null */
    public String getComponentClass() {
        return _componentClass;
    }

    /** @param argClass the class name of a custom component */
    public void setComponentClass(String argClass) {
        _componentClass = argClass;
    }

    /** @return the name of the data field typing the value, or null */
    public String getDataFieldRef() {
        return _dataFieldRef;
    }

    /** @param argRef the name of the data field typing the value */
    public void setDataFieldRef(String argRef) {
        _dataFieldRef = argRef;
    }

    /** @return the view element type drawing a list field, or null */
    public String getListViewType() {
        return _listViewType;
    }

    /** @param argType the view element type drawing a list field */
    public void setListViewType(String argType) {
        _listViewType = argType;
    }

    /** @return the class name of the rule showing the component, or null */
    public String getVisibilityRule() {
        return _visibilityRule;
    }

    /** @param argRule the class name of the rule showing the component */
    public void setVisibilityRule(String argRule) {
        _visibilityRule = argRule;
    }

    /** @return the flag handed to the visibility rule, or null */
    public Boolean getVisible() {
        return _visible;
    }

    /** @param argVisible the flag handed to the visibility rule */
    public void setVisible(Boolean argVisible) {
        _visible = argVisible;
    }

    /** @return the country the definition is for, or null for every country */
    public String getCountry() {
        return _country;
    }

    /** @param argCountry the country the definition is for */
    public void setCountry(String argCountry) {
        _country = argCountry;
    }

    /** @return the UI resource key of the font, or null */
    public String getFont() {
        return _font;
    }

    /** @param argFont the UI resource key of the font */
    public void setFont(String argFont) {
        _font = argFont;
    }

    /** @return the text color (#RRGGBB), or null */
    public String getForeground() {
        return _foreground;
    }

    /** @param argColor the text color */
    public void setForeground(String argColor) {
        _foreground = argColor;
    }

    /** @return the background color (#RRGGBB), or null */
    public String getBackground() {
        return _background;
    }

    /** @param argColor the background color */
    public void setBackground(String argColor) {
        _background = argColor;
    }

    /** @return the width in pixels, or null */
    public Integer getWidth() {
        return _width;
    }

    /** @param argWidth the width in pixels */
    public void setWidth(Integer argWidth) {
        _width = argWidth;
    }

    /** @return the height in pixels, or null */
    public Integer getHeight() {
        return _height;
    }

    /** @param argHeight the height in pixels */
    public void setHeight(Integer argHeight) {
        _height = argHeight;
    }

    /** @return the parameters of the component */
    public List<Parameter> getParameters() {
        return _parameters;
    }

    /** @param argParameters the parameters of the component */
    public void setParameters(List<Parameter> argParameters) {
        _parameters = argParameters;
    }
}
