package dtv.pos.register.returns;

import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

/**
 *  Holds the selection state of items chosen for return.
 */
public class ReturnItemsInfo {
    /**
     * This is a plain holder. Neither flag setter changes the other flag.
     */
    private boolean _isSelectAll;
    private boolean _isSelectAllMandatory;
    /**
     * This is null until set. The setter stores the caller's list itself, so later changes to that
     * list show through here.
     */
    private List<ISaleReturnLineItem> _selectedReturnList = null;

    /**
     * Returns the List of ISaleReturnLineItem
     * @return selectedReturnList
     */
    public List<ISaleReturnLineItem> getSelectedReturnList() {
        return _selectedReturnList;
    }

    /**
     * @return -> is select all being performed
     */
    public boolean isSelectAll() {
        return _isSelectAll;
    }

    /**
     * @return -> is select all mandatory
     */
    public boolean isSelectAllMandatory() {
        return _isSelectAllMandatory;
    }

    /**
     * Sets the isSelectAll variable
     * @param argIsSelectAll - if all the item need to be selected
     */
    public void setSelectAll(boolean argIsSelectAll) {
        _isSelectAll = argIsSelectAll;
    }

    /**
     * Sets the select all mandatory variable
     * @param argIsSelectAllMandatory - if selecting all items is mandatory
     */
    public void setSelectAllMandatory(boolean argIsSelectAllMandatory) {
        _isSelectAllMandatory = argIsSelectAllMandatory;
    }

    /**
     * Sets the selected return list
     * @param argSelectedReturnList - All Selected ISaleReturnLineItem
     */
    public void setSelectedReturnList(List<ISaleReturnLineItem> argSelectedReturnList) {
        _selectedReturnList = argSelectedReturnList;
    }
}
