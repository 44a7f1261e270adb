package dtv.pos.framework.ui.model;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.swing.table.TableCellRenderer;

import dtv.pos.framework.ui.listview.config.IViewElementFactory;
import dtv.util.temp.InjectionHammer;

import dtv.ui.model.DefaultCombinedTableModel;

/**
 * A table model of the framework's table views (rows and columns with their headers and selection).
 */
public class DefaultXstTableModel extends DefaultCombinedTableModel {

    private static final long serialVersionUID = 1L;

    /** Draws the cells of the lists and tables (subclasses may take it as their cell renderer). */
    @Inject
    protected IViewElementFactory _viewElementFactory;
    /** The renderer of the cells shown for this model. */
    protected TableCellRenderer cellRenderer_;
    /** The renderer of the row headers shown for this model. */
    protected TableCellRenderer rowHeaderRenderer_;
    /** Whether the row headers are shown. */
    protected boolean showRowHeader_ = true;

    private boolean[][] _cellEditability;

    /** An empty model; rows and columns are set later. */
    public DefaultXstTableModel() {
        this(0, 0);
    }

    /**
     * @param argRows the number of rows
     * @param argColumns the number of columns
     */
    public DefaultXstTableModel(int argRows, int argColumns) {
        super(argRows, argColumns);
        // subclasses read their injected helpers in their constructors
        InjectionHammer.forceAtInjectProcessing(this);
    }

    @Override
    public boolean isShowRowHeader() {
        return showRowHeader_;
    }

    @Override
    public void setShowRowHeader(boolean argShow) {
        showRowHeader_ = argShow;
    }

    /**
     * Sets which cells may be edited (cells outside the array follow the column editability).
     * @param argEditability by row, then column
     */
    public void setCellEditability(boolean[][] argEditability) {
        _cellEditability = argEditability;
    }

    @Override
    public boolean isCellEditable(int argRow, int argColumn) {
        if (_cellEditability != null && argRow < _cellEditability.length && argColumn < _cellEditability[argRow].length) {
            return _cellEditability[argRow][argColumn];
        }
        return super.isCellEditable(argRow, argColumn);
    }

    /** @return the values of the selected cells (selected rows by selected columns), row by row */
    public Object[] getTableSelection() {
        List<Object> values = new ArrayList<>();
        for (int r = 0; r < getRowCount(); r++) {
            if (getRowSelectionModel().isSelectedIndex(r)) {
                for (int c = 0; c < getColumnCount(); c++) {
                    if (getColumnSelectionModel().isSelectedIndex(c)) {
                        values.add(getValueAt(r, c));
                    }
                }
            }
        }
        return values.toArray();
    }

    /**
     * @param argRow a row
     * @return the values of the row
     */
    public Object[] getRowValues(int argRow) {
        Object[] values = new Object[getColumnCount()];
        for (int c = 0; c < values.length; c++) {
            values[c] = getValueAt(argRow, c);
        }
        return values;
    }
}
