/*
 * Shows a form field holding a TableModel in a scrolling JTable and gives back that same model as
 * the component's value. Simple cells are turned into display text by text(). Any other cell is
 * painted by borrowing the renderer of a hidden XstList. setComponentValue installs each new model
 * and resets the selection and row headers. For a DefaultCombinedTableModel, it also hands the
 * table that model's row and column selection models, row height and row header texts, so they
 * stay in step with the model.
 */
package dtv.pos.framework.form.component;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.component.XstList;
import dtv.pos.framework.ui.model.DefaultListInputModel;
import dtv.pos.iframework.ui.RendererDef;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.pos.shared.listview.MultiLineCellModel;
import dtv.ui.model.DefaultCombinedTableModel;
import dtv.ui.swing.DtvList;

import java.awt.Component;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * A table showing the value of a form field, a table model (e.g. a week of timecard entries by day). A
 * combined table model shares its row and column selection with the table, so the cell chosen is the one
 * the op reads. Texts (a translation key translated), dates, formattables, two-line cells (headers) and maps
 * (named totals) show as text; other cells are drawn by the DEFAULT list view.
 * @param <T> the type of the form model
 */
public class FormTable<T extends IFormModel> extends AbstractFormComponent<T> {

    /**
     * Starts on an empty model, so the table works before setComponentValue runs.
     */
    private final JTable _table = new JTable(new DefaultTableModel());
    private final JScrollPane _scroll = new JScrollPane(_table);
    /**
     * This list is never added to the view; it only lends its cell renderer to cells that text()
     * does not handle.
     */
    private final XstList _cellList = new XstList(DtvList.DEFAULT_ID, new DefaultListInputModel());
    private final DtvList<Object> _cells = _cellList.getListComponent();

    /** Makes the table. */
    public FormTable() {
        _table.setCellSelectionEnabled(true);
        // Object.class covers every column whose class has no more specific renderer.
        _table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
            private static final long serialVersionUID = 1L;

            @Override
            public Component getTableCellRendererComponent(JTable argTable, Object argValue, boolean argSelected,
                    boolean argFocus, int argRow, int argColumn) {
                // Null, Number and the other listed types become plain text through text() and are
                // drawn by the normal label renderer.
                if (argValue == null || argValue instanceof String || argValue instanceof Date
                        || argValue instanceof IFormattable || argValue instanceof Number
                        || argValue instanceof MultiLineCellModel || argValue instanceof Map) {
                    return super.getTableCellRendererComponent(argTable, text(argValue), argSelected, argFocus, argRow,
                            argColumn);
                }
                // The list renderer is fetched each time a cell paints rather than once here. The
                // table row index is passed as the list index, so the renderer sees the row it
                // draws.
                ListCellRenderer<Object> renderer = _cells.getCellRenderer();
                return renderer.getListCellRendererComponent(_cells, argValue, argRow, argSelected,
                        argFocus);
            }
        });
        _cellList.setCellRendererDef(new RendererDef("DEFAULT"));
        // Keeps the header's own renderer so that only the header value changes, not its look.
        TableCellRenderer header = _table.getTableHeader().getDefaultRenderer();
        _table.getTableHeader().setDefaultRenderer((argTable, argValue, argSelected, argFocus, argRow, argColumn) -> {
            TableModel model = argTable.getModel();
            // A column index below zero is not a real column, so the given value is used;
            // convertColumnIndexToModel keeps the right header after columns are dragged.
            Object value = (model instanceof DefaultCombinedTableModel && argColumn >= 0)
                    ? ((DefaultCombinedTableModel) model).getColumnHeader(argTable.convertColumnIndexToModel(argColumn))
                    : argValue;
            return header.getTableCellRendererComponent(argTable, text(value), argSelected, argFocus, argRow, argColumn);
        });
        setComponent(_scroll);
    }

    /**
     * Turns a cell value into what is shown; the parts of two-line cells and maps are turned
     * recursively.
     */
    private static Object text(Object argValue) {
        if (argValue instanceof MultiLineCellModel) {
            MultiLineCellModel cell = (MultiLineCellModel) argValue;
            // The two lines are joined on one line with a space, for example "Mon" and "Hours"
            // give "Mon Hours".
            return text(cell.getLine1()) + " " + text(cell.getLine2());
        }
        if (argValue instanceof Map) {
            // e.g. a total by its name
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) argValue).entrySet()) {
                // Entries are joined as "key value" with a comma between them, for example two
                // totals give "A 1, B 2"; an empty map gives "".
                sb.append((sb.length() > 0) ? ", " : "").append(text(e.getKey())).append(' ').append(text(e.getValue()));
            }
            return sb.toString();
        }
        // Only strings beginning with "_" are treated as translation keys; other strings are shown
        // as they are.
        if (argValue instanceof String && ((String) argValue).startsWith("_")) {
            return FormattableFactory.getInstance().getTranslatable((String) argValue).toString(OutputContextType.VIEW);
        }
        if (argValue instanceof Date) {
            Calendar c = Calendar.getInstance();
            c.setTime((Date) argValue);
            // A date at exactly 00:00 shows the date alone, while one at 09:30 also shows the
            // time; seconds are not considered.
            boolean timed = c.get(Calendar.HOUR_OF_DAY) != 0 || c.get(Calendar.MINUTE) != 0;
            return (timed ? DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
                    : DateFormat.getDateInstance(DateFormat.SHORT)).format((Date) argValue);
        }
        // Null becomes ""; Numbers and other values are returned unchanged, and the label renderer
        // shows their toString().
        return (argValue instanceof IFormattable) ? ((IFormattable) argValue).toString(OutputContextType.VIEW)
                : (argValue == null) ? "" : argValue;
    }

    @Override
    protected Object getComponentValue() {
        return _table.getModel();
    }

    @Override
    protected void setComponentValue(Object argValue) {
        // Anything that is not a TableModel, null included, becomes a new empty model, which
        // always differs from the current one.
        TableModel model = (argValue instanceof TableModel) ? (TableModel) argValue : new DefaultTableModel();
        // The check is by identity, so setting the same model again keeps its selection and row
        // header.
        if (_table.getModel() != model) {
            _table.setModel(model);
            // a new model keeps neither the row selection nor the row headers of the one before
            _table.setSelectionModel(new DefaultListSelectionModel());
            _scroll.setRowHeaderView(null);
        }
        if (model instanceof DefaultCombinedTableModel) {
            DefaultCombinedTableModel combined = (DefaultCombinedTableModel) model;
            // These replace the fresh selection model set above.
            _table.setSelectionModel(combined.getRowSelectionModel());
            _table.getColumnModel().setSelectionModel(combined.getColumnSelectionModel());
            // A height of zero or less leaves the table's current row height.
            if (combined.getRowHeaderHeight() > 0) {
                _table.setRowHeight(combined.getRowHeaderHeight());
            }
            // the row headers (e.g. the employees of a schedule) beside the rows
            Object[] rows = combined.getRowHeaders();
            JList<Object> header = null;
            // When row headers are off or there are none, header stays null and the old row header
            // view is removed.
            if (combined.isShowRowHeader() && rows.length > 0) {
                Object[] texts = new Object[rows.length];
                for (int i = 0; i < rows.length; i++) {
                    texts[i] = text(rows[i]);
                }
                header = new JList<>(texts);
                // Uses the table's row height, which was set just above, so each header line sits
                // beside its row.
                header.setFixedCellHeight(_table.getRowHeight());
                header.setFixedCellWidth(combined.getRowHeaderWidth());
                header.setBackground(_scroll.getBackground());
            }
            _scroll.setRowHeaderView(header);
        }
    }
}
