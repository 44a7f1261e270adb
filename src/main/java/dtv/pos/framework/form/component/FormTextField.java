package dtv.pos.framework.form.component;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.iframework.form.IEditModelField;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.pos.ui.component.PosTextField;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

import javax.swing.JPasswordField;
import javax.swing.text.JTextComponent;

/**
 * A text entry of a form field. The text is turned to the type of the field (number, date, yes/no)
 * and set on the field when the entry is left or Enter is pressed.
 * @param <T> the type of the form model
 */
public class FormTextField<T extends IFormModel> extends AbstractFormComponent<T> {

    private final JTextComponent _field;
    private boolean _updating;

    /**
     * @param argPassword true for a masked entry
     */
    public FormTextField(boolean argPassword) {
        if (argPassword) {
            JPasswordField pw = new JPasswordField();
            pw.addActionListener(e -> commitText());
            _field = pw;
        }
        else {
            PosTextField text = new PosTextField();
            text.addActionListener(e -> commitText());
            _field = text;
        }
        _field.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent argE) {
                commitText();
            }
        });
        setComponent(_field);
    }

    private void commitText() {
        if (_updating || getEditModel() == null || getResource() == null) {
            return;
        }
        IEditModelField<?> field = getEditModel().getFieldDef(getResource());
        if (field == null) {
            return;
        }
        try {
            Object value = parse(_field.getText(), field.getDataType());
            Object current = readValue();
            if ((value == null) ? current != null : !value.equals(current)) {
                writeValue(value);
            }
        }
        catch (ParseException | RuntimeException ex) {
            // A text that does not fit the field's type is taken back to the field's value.
            updateComponentValue();
        }
    }

    /**
     * Turns a text to a value of a type.
     * @param argText the text
     * @param argType the type
     * @return the value, or null for an empty text
     * @throws ParseException when the text is not a date
     */
    protected Object parse(String argText, Class<?> argType) throws ParseException {
        String text = (argText == null) ? "" : argText.trim();
        if (text.isEmpty()) {
            return null;
        }
        if (argType == null || argType == String.class || argType == Object.class) {
            return argText;
        }
        if (argType == Integer.class || argType == int.class) {
            return Integer.valueOf(text);
        }
        if (argType == Long.class || argType == long.class) {
            return Long.valueOf(text);
        }
        if (argType == BigDecimal.class) {
            return new BigDecimal(text);
        }
        if (argType == Boolean.class || argType == boolean.class) {
            return Boolean.valueOf(text);
        }
        if (Date.class.isAssignableFrom(argType)) {
            return DateFormat.getDateInstance(DateFormat.SHORT).parse(text);
        }
        return argText;
    }

    @Override
    protected Object getComponentValue() {
        return _field.getText();
    }

    @Override
    protected void setComponentValue(Object argValue) {
        _updating = true;
        try {
            String text;
            if (argValue == null) {
                text = "";
            }
            else if (argValue instanceof Date) {
                text = DateFormat.getDateInstance(DateFormat.SHORT).format((Date) argValue);
            }
            else if (argValue instanceof IFormattable) {
                text = ((IFormattable) argValue).toString(OutputContextType.VIEW);
            }
            else {
                text = argValue.toString();
            }
            _field.setText(text);
            _field.setEditable(getEditModel() != null && getResource() != null && !getEditModel().isReadOnly(getResource()));
        }
        finally {
            _updating = false;
        }
    }
}
