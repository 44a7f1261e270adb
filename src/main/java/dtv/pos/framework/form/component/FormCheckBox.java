package dtv.pos.framework.form.component;

import dtv.pos.iframework.ui.model.IFormModel;

import javax.swing.JCheckBox;

/**
 * A yes/no entry of a form field.
 * @param <T> the type of the form model
 */
public class FormCheckBox<T extends IFormModel> extends AbstractFormComponent<T> {

    private final JCheckBox _check = new JCheckBox();
    private boolean _updating;

    /**
     * @param argText the text beside the box, or null
     */
    public FormCheckBox(String argText) {
        _check.setText(argText);
        _check.setOpaque(false);
        _check.addItemListener(e -> {
            if (!_updating) {
                writeValue(_check.isSelected());
            }
        });
        setComponent(_check);
    }

    @Override
    protected Object getComponentValue() {
        return _check.isSelected();
    }

    @Override
    protected void setComponentValue(Object argValue) {
        _updating = true;
        try {
            _check.setSelected(Boolean.TRUE.equals(argValue) || "true".equalsIgnoreCase(String.valueOf(argValue)));
            _check.setEnabled(getEditModel() != null && getResource() != null && !getEditModel().isReadOnly(getResource()));
        }
        finally {
            _updating = false;
        }
    }
}
