package com.micros.xstore.config.common;

import java.util.ArrayList;
import java.util.List;

/**
 * The configuration of a data entry field: its name, edit format and parameters (maxCharacters,
 * maxFractionalDigits, minCharacters...).
 */
public class DataField {

    private String _name;
    private EditFormatType _editFormat = EditFormatType.SIMPLE;
    private List<Parameter> _parameters = new ArrayList<>();

    /** @return the name */
    public String getName() {
        return _name;
    }

    /** @param argName the name */
    public void setName(String argName) {
        _name = argName;
    }

    /** @return the edit format */
    public EditFormatType getEditFormat() {
        return _editFormat;
    }

    /** @param argEditFormat the edit format */
    public void setEditFormat(EditFormatType argEditFormat) {
        _editFormat = argEditFormat;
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
