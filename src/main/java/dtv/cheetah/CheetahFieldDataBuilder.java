package dtv.cheetah;

import com.micros_retail.xm.cheetah.data.field.ComboBoxField;
import com.micros_retail.xm.cheetah.data.field.Field;
import com.micros_retail.xm.cheetah.data.field.SelectableValue;
import com.micros_retail.xm.cheetah.data.field.TextField;
import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.prompt.DataFieldProperties;
import dtv.pos.iframework.form.IEditModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Makes the fields of mobile forms from edit model fields.
 */
public class CheetahFieldDataBuilder {
    /**
     * Makes a read-only field.
     * @param argEditModel the model the value is read from when no value is given
     * @param argFieldKey the field id
     * @param argValue the text shown, or null
     * @param argEmbeddedLabel the label, or null
     * @param argModelFieldKey the model field whose value is shown when argValue is null, or null
     * @param argFormatter the formatter of the model value, or null
     * @param argTranslate true if the text is a translation key
     * @return the field
     */
    public Field createLabelField(IEditModel argEditModel, String argFieldKey, String argValue, String argEmbeddedLabel,
            String argModelFieldKey, IFormatter argFormatter, boolean argTranslate) {
        String text = argValue;
        if (text == null && argModelFieldKey != null) {
            Object value = argEditModel.getValue(argModelFieldKey);
            text = (argFormatter != null) ? argFormatter.format(value, OutputContextType.VIEW) : toText(value);
        }
        if (argTranslate && text != null) {
            text = FormattableFactory.getInstance().getTranslatable(text).toString(OutputContextType.VIEW);
        }
        Field field = new Field();
        field.setId(argFieldKey);
        field.setValue(text);
        field.setEmbeddedLabel(argEmbeddedLabel);
        return field;
    }

    /**
     * Makes a text field showing the value of a model field.
     * @param argEnabled true if it takes input
     * @param argPassword true if the input is hidden
     * @param argMultiLine true if it has several lines
     * @param argFieldKey the field id, also the model field
     * @param argHint the hint shown when empty, or null
     * @param argProperties the input format, or null
     * @param argEditModel the model
     * @return the field
     */
    public TextField createTextField(boolean argEnabled, boolean argPassword, boolean argMultiLine, String argFieldKey,
            String argHint, DataFieldProperties argProperties, IEditModel argEditModel) {
        return createTextField(argEnabled, argPassword, argMultiLine, argFieldKey, argHint,
                toText(argEditModel.getValue(argFieldKey)), argProperties);
    }

    /**
     * Makes a text field.
     * @param argEnabled true if it takes input
     * @param argPassword true if the input is hidden
     * @param argMultiLine true if it has several lines
     * @param argFieldKey the field id
     * @param argHint the hint shown when empty, or null
     * @param argValue the text, or null
     * @param argProperties the input format, or null
     * @return the field
     */
    public TextField createTextField(boolean argEnabled, boolean argPassword, boolean argMultiLine, String argFieldKey,
            String argHint, String argValue, DataFieldProperties argProperties) {
        TextField field = new TextField();
        field.setId(argFieldKey);
        field.setEnabled(argEnabled);
        field.setPassword(argPassword);
        field.setMultiLine(argMultiLine);
        field.setHint(argHint);
        field.setValue(argValue);
        if (argProperties != null) {
            field.setEditFormat(argProperties.getEditFormat().value());
        }
        return field;
    }

    /**
     * Makes a combo box of the possible values of a model field, with the current value chosen.
     * @param argEditModel the model
     * @param argFieldKey the field id, also the model field
     * @param argEmbeddedLabel the label, or null
     * @param argEditable true if a value may also be typed
     * @param argSubmitOnChange true if choosing a value sends the form back (other fields depend on it)
     * @param argAllowEmpty true if an empty choice comes first
     * @return the field; the key of a choice is its position in the model's list
     */
    public Field createComboBoxField(IEditModel argEditModel, String argFieldKey, String argEmbeddedLabel,
            boolean argEditable, boolean argSubmitOnChange, boolean argAllowEmpty) {
        ComboBoxField field = new ComboBoxField();
        field.setId(argFieldKey);
        field.setEmbeddedLabel(argEmbeddedLabel);
        field.setEnabled(true);
        field.setEditable(argEditable);
        field.setSubmitOnChange(argSubmitOnChange);
        List<SelectableValue> values = new ArrayList<>();
        if (argAllowEmpty) {
            values.add(new SelectableValue("", ""));
        }
        Object current = argEditModel.getValue(argFieldKey);
        List<?> possible = argEditModel.getEnumeratedPossibleValues(argFieldKey);
        if (possible != null) {
            for (int i = 0; i < possible.size(); i++) {
                String key = String.valueOf(i);
                values.add(new SelectableValue(key, toText(possible.get(i))));
                if (Objects.equals(possible.get(i), current)) {
                    field.setValue(key);
                }
            }
        }
        field.setValues(values);
        return field;
    }

    private static String toText(Object argValue) {
        if (argValue == null) {
            return null;
        } else if (argValue instanceof Date) {
            return FormatterFactory.getInstance().getFormatter(FormatterType.DATE_SHORT).format(argValue, OutputContextType.VIEW);
        } else if (argValue instanceof IFormattable) {
            return ((IFormattable) argValue).toString(OutputContextType.VIEW);
        }
        return argValue.toString();
    }
}
