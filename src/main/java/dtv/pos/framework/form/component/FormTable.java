package dtv.pos.framework.form.component;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.form.config.FormComponentConfig;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.config.ListViewConfig;
import dtv.pos.framework.ui.listview.config.ListViewConfigHelper;
import dtv.pos.framework.ui.listview.config.ViewElementConfig;
import dtv.pos.framework.ui.model.DefaultXstTableModel;
import dtv.pos.iframework.form.config.IFormComponentConfig;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.pos.shared.listview.MultiLineCellModel;
import dtv.ui.model.DefaultCombinedTableModel;


import java.awt.Component;
import java.util.Date;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

/**
 * A table showing a table model field of a form (the timecard week and the schedule grids; form field type
 * CUSTOM): the selections are those of the model, its row headers beside the rows. A cell or header is drawn by
 * the model's own cell renderer, or else as its text: a date, a translated key, the lines of a multi-line cell,
 * or the columns of the list view for its value (the field's {@code listViewType}, else {@code DEFAULT}).
 * @param <T> the type of the form model
 */
public class FormTable<T extends IFormModel> extends AbstractFormComponent<T> {

    private final JTable _table = new JTable();
    private final JScrollPane _scroller = new JScrollPane(_table);
    private String _listViewType = "DEFAULT";

    /** Makes the table. */
    public FormTable() {
        _table.setCellSelectionEnabled(true);
        _table.setDefaultRenderer(Object.class, new TextRenderer());
        _table.getTableHeader().setDefaultRenderer(new TextRenderer() {
            private static final long serialVersionUID = 1L;

            @Override
            public Component getTableCellRendererComponent(JTable argTable, Object argValue, boolean argSelected,
                    boolean argFocus, int argRow, int argColumn) {
                // the header object of the model's column, not the text JTable made of it
                Object header = (argTable != null && argTable.getModel() instanceof DefaultCombinedTableModel)
                        ? ((DefaultCombinedTableModel) argTable.getModel()).getColumnHeader(
                                argTable.convertColumnIndexToModel(argColumn))
                        : argValue;
                return super.getTableCellRendererComponent(argTable, header, argSelected, argFocus, argRow, argColumn);
            }
        });
        setComponent(_scroller);
    }

    @Override
    public void init(IFormComponentConfig argConfig) {
        super.init(argConfig);
        if (argConfig instanceof FormComponentConfig && ((FormComponentConfig) argConfig).getListViewType() != null) {
            _listViewType = ((FormComponentConfig) argConfig).getListViewType();
        }
    }

    @Override
    protected Object getComponentValue() {
        return _table.getModel();
    }

    @Override
    protected void setComponentValue(Object argValue) {
        if (!(argValue instanceof TableModel) || _table.getModel() == argValue) {
            return;
        }
        _table.setModel((TableModel) argValue);
        if (argValue instanceof DefaultCombinedTableModel) {
            DefaultCombinedTableModel model = (DefaultCombinedTableModel) argValue;
            _table.setSelectionModel(model.getRowSelectionModel());
            _table.getColumnModel().setSelectionModel(model.getColumnSelectionModel());
            _table.setRowHeight(Math.max(_table.getRowHeight(), Math.min(model.getRowHeaderHeight(), 80)));
            if (model.isShowRowHeader() && model.getRowHeaders().length > 0) {
                JList<Object> headers = new JList<>(model.getRowHeaders());
                headers.setCellRenderer(new DefaultListCellRenderer() {
                    private static final long serialVersionUID = 1L;

                    @Override
                    public Component getListCellRendererComponent(JList<?> argList, Object argValue, int argIndex,
                            boolean argSelected, boolean argFocus) {
                        return super.getListCellRendererComponent(argList, text(argValue), argIndex, argSelected, argFocus);
                    }
                });
                headers.setFixedCellHeight(_table.getRowHeight());
                headers.setFixedCellWidth(model.getRowHeaderWidth());
                _scroller.setRowHeaderView(headers);
            }
        }
        if (argValue instanceof DefaultXstTableModel && ((DefaultXstTableModel) argValue).getCellRenderer() != null) {
            _table.setDefaultRenderer(Object.class, ((DefaultXstTableModel) argValue).getCellRenderer());
        }
    }

    /* Draws a cell or header as its text. */
    private class TextRenderer extends DefaultTableCellRenderer {
        private static final long serialVersionUID = 1L;

        @Override
        protected void setValue(Object argValue) {
            setText(text(argValue));
        }
    }

    /* The text of a cell: a formattable's text, the DEFAULT view's columns of the value, or its string. */
    private String text(Object argValue) {
        if (argValue == null) {
            return "";
        }
        if (argValue instanceof IFormattable) {
            return ((IFormattable) argValue).toString(OutputContextType.VIEW);
        }
        if (argValue instanceof Date) {
            return FormattableFactory.getInstance().getSimpleFormattable(argValue, FormatterType.DATE_SHORT)
                    .toString(OutputContextType.VIEW);
        }
        if (argValue instanceof String && ((String) argValue).startsWith("_")) {
            // a translation key (a column of totals)
            return FormattableFactory.getInstance().getTranslatable((String) argValue).toString(OutputContextType.VIEW);
        }
        if (argValue instanceof MultiLineCellModel) {
            return text(((MultiLineCellModel) argValue).getLine1()) + " " + text(((MultiLineCellModel) argValue).getLine2());
        }
        if (argValue instanceof Iterable) {
            StringBuilder text = new StringBuilder();
            for (Object value : (Iterable<?>) argValue) {
                text.append((text.length() == 0) ? "" : "; ").append(text(value));
            }
            return text.toString();
        }
        ListViewConfig view = ListViewConfigHelper.getListView(_listViewType);
        ViewElementConfig element = (view == null) ? null : view.getElementConfig(argValue);
        if (element == null) {
            return argValue.toString();
        }
        StringBuilder text = new StringBuilder();
        for (ListViewColumnType col : element.getColumns()) {
            CellContent content = col.getDataHandler().buildCellContent(col, argValue);
            if (content != null && content.getText() != null) {
                text.append((text.length() == 0) ? "" : " ").append(content.getText());
            }
        }
        return text.toString();
    }

    @Override
    public javax.swing.JComponent getFocusComponent() {
        return _table;
    }
}
