package dtv.pos.framework.form.component;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.pos.ui.component.PosPrettyLabel;

/**
 * An emphasized label showing the value of a field.
 * @param <T> the type of the form model
 */
public class FormLabelEmphasized<T extends IFormModel> extends AbstractFormComponent<T> {

    private final PosPrettyLabel _label = new PosPrettyLabel();

    /** Makes the label. */
    public FormLabelEmphasized() {
        setComponent(_label);
    }

    /** @param argText the text shown */
    protected void setText(IFormattable argText) {
        _label.setText((argText == null) ? "" : argText.toString(OutputContextType.VIEW));
    }

    @Override
    protected Object getComponentValue() {
        return _label.getText();
    }

    @Override
    protected void setComponentValue(Object argValue) {
        if (argValue instanceof IFormattable) {
            setText((IFormattable) argValue);
        }
        else {
            _label.setText((argValue == null) ? "" : argValue.toString());
        }
    }
}
