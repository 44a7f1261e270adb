package com.micros.xstore.config.form.field;

import com.micros.xstore.config.common.Parameter;

import java.util.ArrayList;
import java.util.List;

/**
 * The definition of a form field: the edit model resource it shows, its label, the component that shows it, the data field it is edited with, and its look.
 */
public class FieldType {
    private String _name;
    private String _resource;
    private String _label;
    private String _componentType;
    private String _componentClass;
    private String _dataFieldRef;
    private String _listViewType;
    private String _visibilityRule;
    private Boolean _visible;
    private boolean _required;
    private String _country;
    private String _font;
    private String _foreground;
    private String _background;
    private Integer _width;
    private Integer _height;
    private List<Parameter> _parameters = new ArrayList<>();

    /** @return the name */
    public String getName() {
        return _name;
    }

    /** @param argName the name */
    public void setName(String argName) {
        _name = argName;
    }

    /** @return the resource */
    public String getResource() {
        return _resource;
    }

    /** @param argResource the resource */
    public void setResource(String argResource) {
        _resource = argResource;
    }

    /** @return the label */
    public String getLabel() {
        return _label;
    }

    /** @param argLabel the label */
    public void setLabel(String argLabel) {
        _label = argLabel;
    }

    /** @return the component type */
    public String getComponentType() {
        return _componentType;
    }

    /** @param argComponentType the component type */
    public void setComponentType(String argComponentType) {
        _componentType = argComponentType;
    }

    /** @return the component class */
    public String getComponentClass() {
        return _componentClass;
    }

    /** @param argComponentClass the component class */
    public void setComponentClass(String argComponentClass) {
        _componentClass = argComponentClass;
    }

    /** @return the data field ref */
    public String getDataFieldRef() {
        return _dataFieldRef;
    }

    /** @param argDataFieldRef the data field ref */
    public void setDataFieldRef(String argDataFieldRef) {
        _dataFieldRef = argDataFieldRef;
    }

    /** @return the list view type */
    public String getListViewType() {
        return _listViewType;
    }

    /** @param argListViewType the list view type */
    public void setListViewType(String argListViewType) {
        _listViewType = argListViewType;
    }

    /** @return the visibility rule */
    public String getVisibilityRule() {
        return _visibilityRule;
    }

    /** @param argVisibilityRule the visibility rule */
    public void setVisibilityRule(String argVisibilityRule) {
        _visibilityRule = argVisibilityRule;
    }

    /** @return the visible */
    public Boolean getVisible() {
        return _visible;
    }

    /** @param argVisible the visible */
    public void setVisible(Boolean argVisible) {
        _visible = argVisible;
    }

    /** @return true when the form refuses the field empty */
    public boolean isRequired() {
        return _required;
    }

    /** @param argRequired true when the form refuses the field empty */
    public void setRequired(boolean argRequired) {
        _required = argRequired;
    }

    /** @return the country */
    public String getCountry() {
        return _country;
    }

    /** @param argCountry the country */
    public void setCountry(String argCountry) {
        _country = argCountry;
    }

    /** @return the font */
    public String getFont() {
        return _font;
    }

    /** @param argFont the font */
    public void setFont(String argFont) {
        _font = argFont;
    }

    /** @return the foreground */
    public String getForeground() {
        return _foreground;
    }

    /** @param argForeground the foreground */
    public void setForeground(String argForeground) {
        _foreground = argForeground;
    }

    /** @return the background */
    public String getBackground() {
        return _background;
    }

    /** @param argBackground the background */
    public void setBackground(String argBackground) {
        _background = argBackground;
    }

    /** @return the width */
    public Integer getWidth() {
        return _width;
    }

    /** @param argWidth the width */
    public void setWidth(Integer argWidth) {
        _width = argWidth;
    }

    /** @return the height */
    public Integer getHeight() {
        return _height;
    }

    /** @param argHeight the height */
    public void setHeight(Integer argHeight) {
        _height = argHeight;
    }

    /** @return the parameters */
    public List<Parameter> getParameters() {
        return _parameters;
    }

    /** @param argParameters the parameters */
    public void setParameters(List<Parameter> argParameters) {
        _parameters = argParameters;
    }
}
