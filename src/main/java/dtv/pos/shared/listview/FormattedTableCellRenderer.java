/*
 * Renders table cell values as text through an i18n formatter chosen once by name at construction.
 */
package dtv.pos.shared.listview;

import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;

import javax.swing.table.DefaultTableCellRenderer;

public class FormattedTableCellRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 1L;

    private final IFormatter formatter_;

    public FormattedTableCellRenderer(String argFormatter) {
        // The name is upper-cased before lookup, so "date" and "DATE" resolve to the same
        // formatter type.
        formatter_ = FormatterFactory.getInstance().getFormatter(FormatterType.forName(argFormatter.toUpperCase()));
    }

    @Override
    protected void setValue(Object argValue) {
        // Replaces the default text with the formatter's output for the VIEW context.
        setText(formatter_.format(argValue, OutputContextType.VIEW));
    }
}
