/* Stand-in for the mobile client's data model (a text field). */
package com.micros_retail.xm.cheetah.data.field;

/**
 * A text field.
 */
public class TextField extends InputField {
    private boolean _password;
    private boolean _multiLine;
    private String _hint;
    private String _editFormat;

    /** @return the password */
    public boolean getPassword() {
        return _password;
    }

    /** @param argPassword the password */
    public void setPassword(boolean argPassword) {
        _password = argPassword;
    }

    /** @return the multi line */
    public boolean getMultiLine() {
        return _multiLine;
    }

    /** @param argMultiLine the multi line */
    public void setMultiLine(boolean argMultiLine) {
        _multiLine = argMultiLine;
    }

    /** @return the hint */
    public String getHint() {
        return _hint;
    }

    /** @param argHint the hint */
    public void setHint(String argHint) {
        _hint = argHint;
    }

    /** @return the edit format */
    public String getEditFormat() {
        return _editFormat;
    }

    /** @param argEditFormat the edit format */
    public void setEditFormat(String argEditFormat) {
        _editFormat = argEditFormat;
    }
}
