/* Stand-in for the mobile client's data model (an input field). */
package com.micros_retail.xm.cheetah.data.field;

/**
 * A field the user can enter.
 */
public class InputField extends Field {
    private boolean _enabled;
    private String _accessibilityText;

    /** @return the enabled */
    public boolean getEnabled() {
        return _enabled;
    }

    /** @param argEnabled the enabled */
    public void setEnabled(boolean argEnabled) {
        _enabled = argEnabled;
    }

    /** @return the accessibility text */
    public String getAccessibilityText() {
        return _accessibilityText;
    }

    /** @param argAccessibilityText the accessibility text */
    public void setAccessibilityText(String argAccessibilityText) {
        _accessibilityText = argAccessibilityText;
    }
}
