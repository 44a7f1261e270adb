package dtv.ui.model;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

/**
 * A table model with its row headers, column headers, per column editability and the row and
 * column selections.
 */
public class DefaultCombinedTableModel extends DefaultTableModel {
    private static final long serialVersionUID = 1L;

    private Object[] _rowHeaders = new Object[0];
    private boolean[] _columnEditability = new boolean[0];
    private int _rowHeaderWidth = 100;
    private int _rowHeaderHeight = 20;
    private boolean _showRowHeader = true;
    private final ListSelectionModel _rowSelectionModel = new DefaultListSelectionModel();
    private final ListSelectionModel _columnSelectionModel = new DefaultListSelectionModel();

    /**
     * @param argRows the rows
     * @param argColumns the columns
     */
    public DefaultCombinedTableModel(int argRows, int argColumns) {
        super(argRows, argColumns);
    }

    /**
     * @param argData the values by row and column
     * @param argColumnHeaders the column headers
     */
    public void setValues(Object[][] argData, Object[] argColumnHeaders) {
        setDataVector(argData, argColumnHeaders);
    }

    /** @param argHeaders the row headers */
    public void setRowHeaders(Object[] argHeaders) {
        _rowHeaders = (argHeaders == null) ? new Object[0] : argHeaders.clone();
        fireTableDataChanged();
    }

    /** @return the row headers */
    public Object[] getRowHeaders() {
        return _rowHeaders.clone();
    }

    /** @param argHeaders the column headers */
    public void setColumnHeaders(Object[] argHeaders) {
        setColumnIdentifiers(argHeaders);
    }

    /**
     * @param argColumn a column
     * @return its header as set (its name is the header's text)
     */
    public Object getColumnHeader(int argColumn) {
        return columnIdentifiers.get(argColumn);
    }

    /** @param argEditability for each column, true when its cells may be edited */
    public void setColumnEditability(boolean[] argEditability) {
        _columnEditability = (argEditability == null) ? new boolean[0] : argEditability.clone();
    }

    @Override
    public boolean isCellEditable(int argRow, int argColumn) {
        return argColumn < _columnEditability.length && _columnEditability[argColumn];
    }

    /**
     * @param argRow a row
     * @param argColumn a column
     * @return the editor of the cell; null for the table's editor
     */
    public TableCellEditor getCellEditor(int argRow, int argColumn) {
        return null;
    }

    /** @return the width of the row headers */
    public int getRowHeaderWidth() {
        return _rowHeaderWidth;
    }

    /** @param argWidth the width of the row headers */
    public void setRowHeaderWidth(int argWidth) {
        _rowHeaderWidth = argWidth;
    }

    /** @return the height of a row */
    public int getRowHeaderHeight() {
        return _rowHeaderHeight;
    }

    /** @param argHeight the height of a row */
    public void setRowHeaderHeight(int argHeight) {
        _rowHeaderHeight = argHeight;
    }

    /** @return true when the row headers are shown */
    public boolean isShowRowHeader() {
        return _showRowHeader;
    }

    /** @param argShow true to show the row headers */
    public void setShowRowHeader(boolean argShow) {
        _showRowHeader = argShow;
    }

    /** @return the selection of rows */
    public ListSelectionModel getRowSelectionModel() {
        return _rowSelectionModel;
    }

    /** @return the selection of columns */
    public ListSelectionModel getColumnSelectionModel() {
        return _columnSelectionModel;
    }
}
