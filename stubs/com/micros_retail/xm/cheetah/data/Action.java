/* Stand-in for the mobile client's data model (an action button). */
package com.micros_retail.xm.cheetah.data;

/**
 * A button of a mobile form: its label, whether it is enabled, and the key of the event it sends.
 */
public class Action {
    private String _actionKey;
    private String _label;
    private boolean _isEnabled;

    /** @return the action key */
    public String getActionKey() {
        return _actionKey;
    }

    /** @param argActionKey the action key */
    public void setActionKey(String argActionKey) {
        _actionKey = argActionKey;
    }

    /** @return the label */
    public String getLabel() {
        return _label;
    }

    /** @param argLabel the label */
    public void setLabel(String argLabel) {
        _label = argLabel;
    }

    /** @return the is enabled */
    public boolean getIsEnabled() {
        return _isEnabled;
    }

    /** @param argIsEnabled the is enabled */
    public void setIsEnabled(boolean argIsEnabled) {
        _isEnabled = argIsEnabled;
    }
}
