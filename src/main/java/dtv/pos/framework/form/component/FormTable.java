package dtv.pos.framework.form.component;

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
import java.util.Date;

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
 * the op reads. Texts, dates, formattables and two-line cells (headers) show as text; other cells are drawn by the DEFAULT list view.
 * @param <T> the type of the form model
 */
public class FormTable<T extends IFormModel> extends AbstractFormComponent<T> {

    private final JTable _table = new JTable(new DefaultTableModel());
    private final XstList _cellList = new XstList(DtvList.DEFAULT_ID, new DefaultListInputModel());
    private final DtvList<Object> _cells = _cellList.getListComponent();

    /** Makes the table. */
    public FormTable() {
        _table.setCellSelectionEnabled(true);
        _table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
            private static final long serialVersionUID = 1L;

            @Override
            public Component getTableCellRendererComponent(JTable argTable, Object argValue, boolean argSelected,
                    boolean argFocus, int argRow, int argColumn) {
                if (argValue == null || argValue instanceof String || argValue instanceof Date
                        || argValue instanceof IFormattable || argValue instanceof Number
                        || argValue instanceof MultiLineCellModel) {
                    return super.getTableCellRendererComponent(argTable, text(argValue), argSelected, argFocus, argRow,
                            argColumn);
                }
                @SuppressWarnings("unchecked")
                ListCellRenderer<Object> renderer = (ListCellRenderer<Object>) _cells.getCellRenderer();
                return renderer.getListCellRendererComponent((JList<Object>) _cells, argValue, argRow, argSelected,
                        argFocus);
            }
        });
        _cellList.setCellRendererDef(new RendererDef("DEFAULT"));
        TableCellRenderer header = _table.getTableHeader().getDefaultRenderer();
        _table.getTableHeader().setDefaultRenderer((argTable, argValue, argSelected, argFocus, argRow, argColumn) -> {
            TableModel model = argTable.getModel();
            Object value = (model instanceof DefaultCombinedTableModel && argColumn >= 0)
                    ? ((DefaultCombinedTableModel) model).getColumnHeader(argTable.convertColumnIndexToModel(argColumn))
                    : argValue;
            return header.getTableCellRendererComponent(argTable, text(value), argSelected, argFocus, argRow, argColumn);
        });
        setComponent(new JScrollPane(_table));
    }

    private static Object text(Object argValue) {
        if (argValue instanceof MultiLineCellModel) {
            MultiLineCellModel cell = (MultiLineCellModel) argValue;
            return text(cell.getLine1()) + " " + text(cell.getLine2());
        }
        if (argValue instanceof Date) {
            return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format((Date) argValue);
        }
        return (argValue instanceof IFormattable) ? ((IFormattable) argValue).toString(OutputContextType.VIEW) : argValue;
    }

    @Override
    protected Object getComponentValue() {
        return _table.getModel();
    }

    @Override
    protected void setComponentValue(Object argValue) {
        TableModel model = (argValue instanceof TableModel) ? (TableModel) argValue : new DefaultTableModel();
        if (_table.getModel() != model) {
            _table.setModel(model);
        }
        if (model instanceof DefaultCombinedTableModel) {
            DefaultCombinedTableModel combined = (DefaultCombinedTableModel) model;
            _table.setSelectionModel(combined.getRowSelectionModel());
            _table.getColumnModel().setSelectionModel(combined.getColumnSelectionModel());
            if (combined.getRowHeaderHeight() > 0) {
                _table.setRowHeight(combined.getRowHeaderHeight());
            }
        }
    }
}
