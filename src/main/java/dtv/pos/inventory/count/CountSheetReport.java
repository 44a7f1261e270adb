package dtv.pos.inventory.count;

import dtv.util.StringUtils;
import dtv.xst.dao.inv.IInventoryCountSheet;
import dtv.xst.dao.inv.IInventoryCountSheetLineItem;

import java.io.Serializable;
import java.util.List;

/**
 * Report bean for one count sheet, its line items and the type code of the owning count. The line
 * item list is kept as passed, not copied.
 */
public class CountSheetReport implements Serializable {
    private static final long serialVersionUID = 1L;

    private IInventoryCountSheet _countSheet;
    private String _countType; //comes from IInventoryCount
    private List<IInventoryCountSheetLineItem> _countSheetItems;

    /**
     * @return the countSheet
     */
    public IInventoryCountSheet getCountSheet() {
        return _countSheet;
    }

    /**
     * @return the countSheetItems
     */
    public List<IInventoryCountSheetLineItem> getCountSheetItems() {
        return _countSheetItems;
    }

    /**
     * @return the countType
     */
    public String getCountType() {
        return _countType;
    }
    
    /**
     * Returns the count sheet number left padded with zeros.
     * @return report friendly count sheet number with a default padding of 5 zeros.
     */
    public String getPaddedCountSheetNumber() {
        // The count sheet must be set before this is called. Its number goes to
        // StringUtils.leftPadZeros with 5 as the padding length.
        return StringUtils.leftPadZeros(_countSheet.getCountSheetNumber(), 5);
    }

    /**
     * @param argCountSheet the countSheet to set
     */
    public void setCountSheet(IInventoryCountSheet argCountSheet) {
        this._countSheet = argCountSheet;
    }

    /**
     * @param argCountSheetItems the countSheetItems to set
     */
    public void setCountSheetItems(List<IInventoryCountSheetLineItem> argCountSheetItems) {
        this._countSheetItems = argCountSheetItems;
    }

    /**
     * @param argCountType the countType to set
     */
    public void setCountType(String argCountType) {
        this._countType = argCountType;
    }
}
