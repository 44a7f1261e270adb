package dtv.pos.ui.component;

import dtv.pos.ui.text.TextFieldFormatters;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JFormattedTextField;

/**
 * A text field of the POS screens. Its value goes through its formatters; it can be marked
 * required (a missing value shows a red frame) and is editable only while both it and its model
 * allow it.
 */
public class PosTextField extends JFormattedTextField {
    private static final long serialVersionUID = 1L;

    private boolean _required;
    private boolean _modelEnabled = true;
    private boolean _enabled = true;

    /** An empty plain text field. */
    public PosTextField() {
        setFormatterFactory(TextFieldFormatters.DEFAULT);
        setFocusLostBehavior(COMMIT_OR_REVERT);
        PosLabel.showComponentLabel(this);
    }

    /** @param argFormatters the formatters */
    public void setFormatters(TextFieldFormatters argFormatters) {
        Object value = getValue();
        setFormatterFactory(argFormatters);
        setValue(value);
    }

    /** @param argRequired true when a value must be entered */
    public void setRequired(boolean argRequired) {
        _required = argRequired;
        repaint();
    }

    /** @return true when a value must be entered */
    public boolean isRequired() {
        return _required;
    }

    /** Removes the value. */
    public void clear() {
        setValue(null);
        setText("");
    }

    @Override
    public void setEnabled(boolean argEnabled) {
        _enabled = argEnabled;
        super.setEnabled(_enabled && _modelEnabled);
    }

    /** @param argEnabled false when the model does not allow the value to change */
    public void setModelEnabled(boolean argEnabled) {
        _modelEnabled = argEnabled;
        super.setEnabled(_enabled && _modelEnabled);
    }

    @Override
    protected void paintComponent(Graphics argG) {
        super.paintComponent(argG);
        if (_required && isEnabled() && getText().trim().isEmpty()) {
            argG.setColor(Color.RED);
            argG.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
        }
    }
}
