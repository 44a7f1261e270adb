package dtv.ui.swing;

import javax.swing.JComboBox;

/**
 * A combo box that is usable only while both it and its model allow it.
 *
 * @param <T> the item type
 */
public class DtvComboBox<T> extends JComboBox<T> {
    private static final long serialVersionUID = 1L;

    private boolean _modelEnabled = true;
    private boolean _enabled = true;

    /** {@inheritDoc} */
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

    /** @return false when the model does not allow the value to change */
    public boolean isModelEnabled() {
        return _modelEnabled;
    }
}
