package dtv.pos.framework.form.component;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.pos.ui.component.PosLabel;
import dtv.util.Money;

import java.text.DateFormat;
import java.util.Date;

/**
 * A read-only text showing the value of a form field.
 * @param <T> the type of the form model
 */
public class FormLabel<T extends IFormModel> extends AbstractFormComponent<T> {

    private final PosLabel _label = new PosLabel();
    private final boolean _dateOnly;

    /** Makes the label. */
    public FormLabel() {
        this(false);
    }

    /** @param argDateOnly true if a date shows without its time of day */
    public FormLabel(boolean argDateOnly) {
        _dateOnly = argDateOnly;
        setComponent(_label);
    }

    @Override
    protected Object getComponentValue() {
        return _label.getText();
    }

    @Override
    protected void setComponentValue(Object argValue) {
        if (argValue == null) {
            _label.setText("");
        }
        else if (argValue instanceof IFormattable) {
            _label.setText(((IFormattable) argValue).toString(OutputContextType.VIEW));
        }
        else if (argValue instanceof Money) {
            // an amount in its currency
            _label.setText(FormattableFactory.getInstance().getSimpleFormattable(argValue).toString(OutputContextType.VIEW));
        }
        else if (argValue instanceof Date) {
            _label.setText((_dateOnly ? DateFormat.getDateInstance(DateFormat.SHORT)
                    : DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)).format((Date) argValue));
        }
        else {
            _label.setText(argValue.toString());
        }
    }
}
