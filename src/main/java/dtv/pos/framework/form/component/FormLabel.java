package dtv.pos.framework.form.component;

import com.micros.xstore.config.common.EditFormatType;

import dtv.docbuilding.DefaultFieldFormatter;
import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.prompt.DataFieldProperties;
import dtv.pos.framework.ui.prompt.IPromptFactory;
import dtv.pos.iframework.type.IDtvDateRange;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.pos.ui.component.PosLabel;
import dtv.util.Money;
import dtv.util.temp.InjectionHammer;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.Date;

import javax.inject.Inject;

/**
 * A read-only text showing the value of a form field.
 * @param <T> the type of the form model
 */
public class FormLabel<T extends IFormModel> extends AbstractFormComponent<T> {

    private final PosLabel _label = new PosLabel();
    private final String _dataField;

    @Inject
    private IPromptFactory _promptFactory;

    /** Makes the label. */
    public FormLabel() {
        this(null);
    }

    /**
     * Makes the label of a field typed by a data field: an amount of a MONEY data field shows as money, a
     * date of a DATE data field without its time of day; CODE:List (e.g. CODE:ReplenishmentStatus) shows a
     * code by its translation "_List_code"; a formatter's name (e.g. PHONE) formats the value with it.
     * @param argDataField the data field's name, or null
     */
    public FormLabel(String argDataField) {
        _dataField = argDataField;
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
        else if (argValue instanceof BigDecimal && getEditFormat() == EditFormatType.MONEY) {
            _label.setText(FormattableFactory.getInstance().getSimpleFormattable(argValue, FormatterType.MONEY)
                    .toString(OutputContextType.VIEW));
        }
        else if (argValue instanceof Date) {
            // a DATE data field's date shows without its time of day
            _label.setText((getEditFormat() == EditFormatType.DATE ? DateFormat.getDateInstance(DateFormat.SHORT)
                    : DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)).format((Date) argValue));
        }
        else if (argValue instanceof IDtvDateRange) {
            // a range of dates (the drill-down's dates) as its first and last date
            DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT);
            IDtvDateRange range = (IDtvDateRange) argValue;
            _label.setText(f.format(range.getStartDate()) + " - " + f.format(range.getEndDate()));
        }
        else if (_dataField != null && _dataField.startsWith(DefaultFieldFormatter.CODE_KIND)) {
            // a code by its translation (dataField="CODE:List"), as a list view column's CODE formatter shows it
            _label.setText(new DefaultFieldFormatter(_dataField).format(argValue, null));
        }
        else if (_dataField != null && FormatterType.forName(_dataField) != null) {
            // a value by a named formatter (dataField="PHONE"), as a list view column's formatter shows it
            _label.setText(FormatterFactory.getInstance().getFormatter(FormatterType.forName(_dataField))
                    .format(argValue, OutputContextType.VIEW));
        }
        else {
            _label.setText(argValue.toString());
        }
    }

    private EditFormatType getEditFormat() {
        if (_dataField != null && _promptFactory == null) {
            InjectionHammer.forceAtInjectProcessing(this);
        }
        DataFieldProperties field = (_dataField == null) ? null : _promptFactory.getDataFieldProperties(_dataField);
        return (field == null) ? null : field.getEditFormat();
    }
}
