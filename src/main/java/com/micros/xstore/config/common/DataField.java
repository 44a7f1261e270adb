package com.micros.xstore.config.common;

import java.util.ArrayList;
import java.util.List;

/**
 * A data field: how it is edited and its parameters.
 */
public class DataField {
    private EditFormatType _editFormat;
    private List<Parameter> _parameters = new ArrayList<>();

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
