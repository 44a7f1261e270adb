package dtv.pos.payroll.ui;

import dtv.i18n.FormatterFactory;
import dtv.i18n.IFormatter;
import dtv.pos.payroll.PayrollHelper;
import dtv.pos.ui.text.formatter.DtvDecimalFormatter;
import dtv.util.NumberUtils;
import dtv.util.temp.InjectionHammer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;

import javax.inject.Inject;
import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

/**
 * Cell editor for daily hours: 0 to 24 with up to two integer and two fraction digits, rounded by
 * PayrollHelper on the way out.
 */
public class PayrollHourCellEditor
    extends DefaultCellEditor {

    private static final long serialVersionUID = 1L;

    private static final BigDecimal MIN = NumberUtils.ZERO;
    private static final BigDecimal MAX = BigDecimal.valueOf(24L);

    private static JFormattedTextField makeFormattedTextField() {
        // Create a DecimalFormat that fits our requirements
        IFormatter formatter = FormatterFactory.getInstance().getDecimalFormatter();
        DtvDecimalFormatter f = new DtvDecimalFormatter(formatter, "##.##");
        f.setParameter("maximumIntegerDigits", Integer.valueOf(2));
        f.setParameter("maximumFractionalDigits", Integer.valueOf(2));
        f.setParameter("minimumAllowedValue", MIN);
        f.setParameter("maximumAllowedValue", MAX);

        // Create a formatted text field that uses the format from above
        JFormattedTextField textField = new JFormattedTextField(f);
        // Starts at zero so the field holds a number before the first edit.
        textField.setValue(MIN);

        textField.setHorizontalAlignment(SwingConstants.TRAILING);
        // PERSIST keeps typed text on focus loss without committing or reverting it, leaving that
        // choice to stopCellEditing and the Enter action.
        textField.setFocusLostBehavior(JFormattedTextField.PERSIST);

        return textField;
    }

    @Inject
    private PayrollHelper _payrollHelper;

    public PayrollHourCellEditor() {
        super(makeFormattedTextField());
        // Runs @Inject processing on this instance so _payrollHelper is set before
        // getCellEditorValue uses it.
        InjectionHammer.forceAtInjectProcessing(this);

        final JFormattedTextField textField = (JFormattedTextField)getComponent();

        // Add an action mapping for "check" on the textfield
        textField.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "check");
        // Enter commits valid text, or reverts invalid text, then posts an action event.
        // DefaultCellEditor listens for that event to stop editing.
        textField.getActionMap().put("check", new AbstractAction() {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                // If textField value is invalid, revert only when the user says so
                if (!textField.isEditValid()) {
                    // Always true in this class; subclasses may override it to ask the user.
                    if (userSaysRevert()) {
                        // If the user says to revert the value...update the textField's
                        textField.postActionEvent();
                    }
                } else {
                    try {
                        // Ensure that the value will be committed
                        textField.commitEdit();
                        // Ask the cell editor to stop editing
                        textField.postActionEvent();
                    } catch (ParseException ex) {
                        // Do nothing, textField validation didn't seem to want to commit the value
                    }
                }
            }
        });
    }

    @Override
    public Object getCellEditorValue() {
        JFormattedTextField textField = (JFormattedTextField)getComponent();
        Object o = textField.getValue();
        if (o instanceof Number) {
            // First scaled to two places half-even, e.g. 7.125 becomes 7.12, then given payroll
            // rounding.
            BigDecimal hrs = NumberUtils.toBigDecimal(((Number)o), 2, RoundingMode.HALF_EVEN);
            hrs = _payrollHelper.roundedPayrollHours(hrs);
            return hrs;
        }
        // A missing or non-numeric value is returned as zero.
        return MIN;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object argValue, boolean isSelected, int row,
        int column) {
        final Object value;
        if (argValue instanceof BigDecimal) {
            BigDecimal v = (BigDecimal) argValue;
            // Any zero, whatever its scale, is shown as MIN; other values get two places, e.g. 8.5
            // becomes 8.50.
            if (NumberUtils.isZero(v)) {
                value = MIN;
            } else {
                value = v.setScale(2, RoundingMode.HALF_EVEN);
            }
        } else {
            value = argValue;
        }
        JFormattedTextField textField = (JFormattedTextField)super.getTableCellEditorComponent(table, value, isSelected,
            row, column);
        textField.setValue(value);
        // Selected so that typing replaces the old value instead of appending to it.
        textField.selectAll();
        return textField;
    }

    @Override
    public boolean stopCellEditing() {
        JFormattedTextField textField = (JFormattedTextField)getComponent();
        // Invalid text with a revert ends editing with the last committed value. Without a revert
        // it returns false and the editor stays open.
        if (textField.isEditValid()) {
            try {
                // Edit is valid...commit it
                textField.commitEdit();
            } catch (ParseException e) {
                // Do nothing...value should be valid though
            }
        } else if (!userSaysRevert()) {
            // User did NOT say to revert...exit early
            return false;
        }

        return super.stopCellEditing();
    }

    /**
     * Returning true means invalid input is dropped without a prompt.
     */
    protected boolean userSaysRevert() {
        return true;
    }
}
