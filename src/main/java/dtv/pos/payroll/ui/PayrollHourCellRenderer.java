/*
 * Renders a table cell's hours value as right-aligned text, formatting a BigDecimal through the
 * shared decimal formatter and showing zero for anything else.
 */
package dtv.pos.payroll.ui;

import dtv.i18n.FormatterFactory;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.util.NumberUtils;

import java.math.BigDecimal;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class PayrollHourCellRenderer extends DefaultTableCellRenderer {
    private static final long serialVersionUID = 1L;

    private final IFormatter HOURS_FORMATTER = FormatterFactory.getInstance().getDecimalFormatter();

    @Override
    public void setValue(Object value) {
        final BigDecimal hours;
        // Anything that is not a BigDecimal, such as null or an Integer 8, falls back to zero and
        // never shows its own text.
        if (value != null && value instanceof BigDecimal) {
            hours = (BigDecimal) value;
        } else {
            hours = NumberUtils.ZERO;
        }
        setText(HOURS_FORMATTER.format(hours, OutputContextType.VIEW));
        setHorizontalTextPosition(SwingConstants.RIGHT);
        setHorizontalAlignment(SwingConstants.RIGHT);
    }
}
