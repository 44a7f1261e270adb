package dtv.pos.framework.ui.model;

import dtv.ui.model.DefaultCombinedTableModel;

/**
 * A table model of the framework's table views (rows and columns with their headers and selection).
 */
public class DefaultXstTableModel extends DefaultCombinedTableModel {

    private static final long serialVersionUID = 1L;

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
