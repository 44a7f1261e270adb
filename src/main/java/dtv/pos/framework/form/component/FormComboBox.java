package dtv.pos.framework.form.component;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.location.StateWrapperFactory;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.IEditModelField;
import dtv.pos.iframework.form.IEnumValueWrapper;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.ui.swing.DtvComboBox;
import dtv.util.ICodeInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.ListCellRenderer;

/**
 * A choice among the possible values of a form field (shown through the field's value wrapper).
 * An optional field offers an empty choice too.
 * @param <T> the type of the form model
 */
public class FormComboBox<T extends IFormModel> extends AbstractFormComponent<T> {

    private static final Object NONE = new Object() {
        @Override
        public String toString() {
            return " ";
        }
    };

    private final DtvComboBox<Object> _combo = new DtvComboBox<>();
    private boolean _updating;

    /** Makes the choice. */
    public FormComboBox() {
        _combo.addActionListener(e -> {
            if (!_updating) {
                writeValue(actual(_combo.getSelectedItem()));
            }
        });
        // a code shows its description, a formattable its text
        ListCellRenderer<? super Object> plain = _combo.getRenderer();
        _combo.setRenderer((argList, argValue, argIndex, argSelected, argFocus) -> plain.getListCellRendererComponent(argList,
                (argValue instanceof ICodeInterface) ? ((ICodeInterface) argValue).getDescription()
                        : (argValue instanceof IFormattable) ? ((IFormattable) argValue).toString(OutputContextType.VIEW)
                        : argValue, argIndex, argSelected, argFocus));
        setComponent(_combo);
    }

    @Override
    protected Object getComponentValue() {
        Object selected = _combo.getSelectedItem();
        return (selected == NONE) ? null : selected;
    }

    @Override
    protected void setComponentValue(Object argValue) {
        _updating = true;
        try {
            _combo.removeAllItems();
            IEditModel editModel = getEditModel();
            if (editModel == null || getResource() == null || editModel.getFieldDef(getResource()) == null) {
                return;
            }
            IEditModelField<?> field = editModel.getFieldDef(getResource());
            if (!field.isRequired()) {
                _combo.addItem(NONE);
            }
            Object selected = (field.isRequired()) ? null : NONE;
            List<?> values = editModel.getEnumeratedPossibleValues(getResource());
            if (values.isEmpty() && field.getValueWrapper() instanceof StateWrapperFactory) {
                // a state of an address: the states of its country
                values = ((StateWrapperFactory) field.getValueWrapper()).getStateCodes();
            }
            if (argValue != null && !values.contains(argValue)) {
                // a value that is not among the choices (a country, a state of a country without a state list) is
                // offered too
                List<Object> withValue = new ArrayList<>(values);
                withValue.add(0, argValue);
                values = withValue;
            }
            for (Object actual : values) {
                // shown wrapped by the field's value wrapper, if it has one
                Object value = (field.getValueWrapper() == null || actual instanceof IEnumValueWrapper) ? actual
                        : field.getValueWrapper().wrapValue(actual);
                _combo.addItem(value);
                if (matches(value, argValue)) {
                    selected = value;
                }
            }
            _combo.setSelectedItem(selected);
            _combo.setEnabled(!editModel.isReadOnly(getResource()) && isAvailable());
        }
        finally {
            _updating = false;
        }
    }

    /** @return false for a choice not available (a task's assignee while the task is for the whole store): it takes none */
    boolean isAvailable() {
        IEditModel editModel = getEditModel();
        IEditModelField<?> field = (editModel == null || getResource() == null) ? null : editModel.getFieldDef(getResource());
        return (field == null) || field.isAvailable();
    }

    /* The value of a choice: a wrapped value goes to the field as its actual value, unless the field takes the wrapper. */
    private Object actual(Object argSelected) {
        if (argSelected == NONE) {
            return null;
        }
        IEditModel editModel = getEditModel();
        IEditModelField<?> field = (editModel == null || getResource() == null) ? null : editModel.getFieldDef(getResource());
        if (argSelected instanceof IEnumValueWrapper && field != null && field.getDataType() != null
                && !field.getDataType().isInstance(argSelected)) {
            return ((IEnumValueWrapper) argSelected).getActualValue();
        }
        return argSelected;
    }

    private static boolean matches(Object argOption, Object argValue) {
        if (argValue == null) {
            return false;
        }
        if (argOption instanceof IEnumValueWrapper) {
            return argOption.equals(argValue)
                    || Objects.equals(((IEnumValueWrapper) argOption).getActualValue(), argValue);
        }
        return argOption.equals(argValue);
    }
}
