package dtv.pos.inventory.lookup.style;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;
import dtv.i18n.FormatterFactory;
import dtv.i18n.OutputContextType;

import java.math.BigDecimal;

/**
 * A model class representing a single cell inside an {@code ItemGridView}
 */
public class ItemGridCell extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;
    private String _itemId;
    private String _dimension1;
    private String _dimension2;
    private String _dimension3;
    private BigDecimal _unitCount;
    /**
     * Row and column default to 0 until they are set.
     */
    private int _rowIndex = 0;
    private int _columnIndex = 0;

    public int getColumnIndex() {
        return _columnIndex;
    }

    public String getDimension1() {
        return _dimension1;
    }

    public String getDimension2() {
        return _dimension2;
    }

    public String getDimension3() {
        return _dimension3;
    }

    public String getItemId() {
        return _itemId;
    }

    public int getRowIndex() {
        return _rowIndex;
    }

    public BigDecimal getUnitCount() {
        return _unitCount;
    }

    /**
     * Sets the column index where this cell will be displayed
     * 
     * @param argColumnIndex the index of this cell's column in the display
     */
    public void setColumnIndex(int argColumnIndex) {
        _columnIndex = argColumnIndex;
    }

    /**
     * Sets the value of the first dimension for this cell
     * 
     * @param argDimension1 the specified dimension
     */
    public void setDimension1(String argDimension1) {
        _dimension1 = argDimension1;
    }

    /**
     * Sets the value of the second dimension for this cell
     * 
     * @param argDimension2 the specified dimension
     */
    public void setDimension2(String argDimension2) {
        _dimension2 = argDimension2;
    }

    /**
     * Sets the value of the third dimension for this cell
     * 
     * @param argDimension3 the specified dimension
     */
    public void setDimension3(String argDimension3) {
        _dimension3 = argDimension3;
    }

    /**
     * Sets the id of the item represented by this cell
     * 
     * @param argItemId the id of the item
     */
    public void setItemId(String argItemId) {
        _itemId = argItemId;
    }

    /**
     * Sets the row index where this cell will be displayed
     * 
     * @param argRowIndex the index of this cell's row in the display
     */
    public void setRowIndex(int argRowIndex) {
        _rowIndex = argRowIndex;
    }

    /**
     * Sets the quantity available of the item represented by this cell
     * 
     * @param argUnitCount the quantity available
     */
    public void setUnitCount(BigDecimal argUnitCount) {
        _unitCount = argUnitCount;
    }
    
    @Override
    public String toString() {
        // A missing count renders as a formatted zero instead of failing. This keeps toString()
        // usable on cells that have not been filled.
        BigDecimal count = (_unitCount != null) ? _unitCount : BigDecimal.ZERO;
        String toString = FormatterFactory.getInstance().getDecimalFormatter().format(count, OutputContextType.VIEW);
        return toString;
    }

    /**
     * Grid cells have no persistent identity, so no object id is returned.
     */
    @Override
    protected IObjectId getObjectIdImpl() {
        return null;
    }
}
