/* Stand-in for the mobile client's data model (a combo box). */
package com.micros_retail.xm.cheetah.data.field;

import java.util.ArrayList;
import java.util.List;

/**
 * A field that offers a list of values.
 */
public class ComboBoxField extends InputField {
    private List<SelectableValue> _values = new ArrayList<>();
    private boolean _editable;
    private boolean _submitOnChange;

    /** @return the values */
    public List<SelectableValue> getValues() {
        return _values;
    }

    /** @param argValues the values */
    public void setValues(List<SelectableValue> argValues) {
        _values = argValues;
    }

    /** @return the editable */
    public boolean getEditable() {
        return _editable;
    }

    /** @param argEditable the editable */
    public void setEditable(boolean argEditable) {
        _editable = argEditable;
    }

    /** @return the submit on change */
    public boolean getSubmitOnChange() {
        return _submitOnChange;
    }

    /** @param argSubmitOnChange the submit on change */
    public void setSubmitOnChange(boolean argSubmitOnChange) {
        _submitOnChange = argSubmitOnChange;
    }
}
