package dtv.pos.framework.form.component;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.iframework.form.IEditModelField;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.pos.ui.component.PosTextField;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JPasswordField;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

/**
 * A text entry of a form field. The text is turned to the type of the field (number, date, yes/no)
 * and set on the field when the entry is left or a form action is taken (Enter takes the form's Enter action).
 * @param <T> the type of the form model
 */
public class FormTextField<T extends IFormModel> extends AbstractFormComponent<T> {

    private final JTextComponent _field;
    private boolean _updating;
    /* The text shown for the field's value: a text left as shown is not taken (a date shown without its seconds). */
    private String _shownText;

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
        // Enter and Escape reach the form's actions of those keys (Enter takes the text first)
        _field.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "none");
        _field.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "none");
        setComponent(_field);
    }

    private void commitText() {
        if (_updating || getEditModel() == null || getResource() == null) {
            return;
        }
        IEditModelField<?> field = getEditModel().getFieldDef(getResource());
        if (field == null || _field.getText().equals(_shownText)) {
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
            return parseDate(text);
        }
        return argText;
    }

    /*
     * A date and time, a date (the time of the field's value kept) or a time (on the date of the field's
     * value, else today).
     */
    private Date parseDate(String argText) throws ParseException {
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        Date dateTime = parseWhole(format, argText);
        if (dateTime == null && format instanceof SimpleDateFormat) {
            // the date and the time typed without the comma between them (12/19/26 10:00 AM)
            dateTime = parseWhole(new SimpleDateFormat(((SimpleDateFormat) format).toPattern().replace(",", "")), argText);
        }
        if (dateTime != null) {
            return dateTime;
        }
        Object current = readValue();
        Calendar base = Calendar.getInstance();
        if (current instanceof Date) {
            base.setTime((Date) current);
        }
        Date date = parseWhole(DateFormat.getDateInstance(DateFormat.SHORT), argText);
        Date time = (date != null) ? null : parseWhole(DateFormat.getTimeInstance(DateFormat.SHORT), argText);
        if (date == null && time == null) {
            throw new ParseException(argText, 0);
        }
        Calendar typed = Calendar.getInstance();
        typed.setTime((date != null) ? date : time);
        if (date != null) {
            if (!(current instanceof Date)) {
                return date;
            }
            base.set(typed.get(Calendar.YEAR), typed.get(Calendar.MONTH), typed.get(Calendar.DAY_OF_MONTH));
        }
        else {
            base.set(Calendar.HOUR_OF_DAY, typed.get(Calendar.HOUR_OF_DAY));
            base.set(Calendar.MINUTE, typed.get(Calendar.MINUTE));
            base.set(Calendar.SECOND, 0);
            base.set(Calendar.MILLISECOND, 0);
        }
        return base.getTime();
    }

    private static Date parseWhole(DateFormat argFormat, String argText) {
        ParsePosition pos = new ParsePosition(0);
        argFormat.setLenient(false);
        Date date = argFormat.parse(argText, pos);
        return (date != null && pos.getIndex() == argText.length()) ? date : null;
    }

    /* A date shows its time when it has one; a time of day alone (on 1 January 1970, DateUtils.clearDate) shows its time. */
    private static String formatDate(Date argDate) {
        Calendar c = Calendar.getInstance();
        c.setTime(argDate);
        if (c.get(Calendar.YEAR) == 1970 && c.get(Calendar.DAY_OF_YEAR) == 1) {
            return DateFormat.getTimeInstance(DateFormat.SHORT).format(argDate);
        }
        boolean timed = c.get(Calendar.HOUR_OF_DAY) != 0 || c.get(Calendar.MINUTE) != 0;
        return (timed ? DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
                : DateFormat.getDateInstance(DateFormat.SHORT)).format(argDate);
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
                text = formatDate((Date) argValue);
            }
            else if (argValue instanceof IFormattable) {
                text = ((IFormattable) argValue).toString(OutputContextType.VIEW);
            }
            else {
                text = argValue.toString();
            }
            _field.setText(text);
            _shownText = text;
            _field.setEditable(getEditModel() != null && getResource() != null && !getEditModel().isReadOnly(getResource()));
        }
        finally {
            _updating = false;
        }
    }
}
