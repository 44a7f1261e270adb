package dtv.pos.framework.form.component;

import dtv.pos.iframework.ui.model.IFormModel;
import dtv.pos.ui.component.PosPrettyLabel;
import dtv.ui.UIResourceManager;

import javax.swing.Icon;

/**
 * A label showing the icon named by the value of a field (or an icon held by the field).
 * @param <T> the type of the form model
 */
public class FormIcon<T extends IFormModel> extends AbstractFormComponent<T> {

    private final PosPrettyLabel _label;

    /** Makes the icon label. */
    public FormIcon() {
        _label = createLabel();
        setComponent(_label);
    }

    /** @return a new label showing the icon */
    protected PosPrettyLabel createLabel() {
        return new PosPrettyLabel();
    }

    /** @return the label showing the icon */
    protected PosPrettyLabel getIconLabel() {
        return _label;
    }

    @Override
    protected Object getComponentValue() {
        return _label.getIcon();
    }

    @Override
    protected void setComponentValue(Object argValue) {
        if (argValue instanceof Icon) {
            _label.setIcon((Icon) argValue);
        }
        else if (argValue != null) {
            _label.setIcon(UIResourceManager.getInstance().getImageIcon(argValue.toString()));
        }
        else {
            _label.setIcon(null);
        }
    }
}
