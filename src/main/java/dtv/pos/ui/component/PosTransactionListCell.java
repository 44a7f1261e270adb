package dtv.pos.ui.component;

import dtv.pos.ui.plaf.component.PosComponentUIType;
import dtv.pos.ui.plaf.component.PosTransactionListCellUI;

import javax.swing.UIManager;

/**
 * A cell of the transaction list: it knows whether its line is a sale line, whether it is
 * selected and whether its columns react to touch.
 */
public class PosTransactionListCell extends PosPrettyListCell {
    private static final long serialVersionUID = 1L;

    static {
        if (UIManager.get(PosComponentUIType.TRANSACTION_LIST_CELL.toString()) == null) {
            UIManager.put(PosComponentUIType.TRANSACTION_LIST_CELL.toString(), PosTransactionListCellUI.class.getName());
        }
    }

    private boolean _columnTouchReadyItem;
    private boolean _saleReturnLineItem;
    private boolean _selected;

    @Override
    public String getUIClassID() {
        return PosComponentUIType.TRANSACTION_LIST_CELL.toString();
    }

    /** @return true when the columns of the line react to touch */
    public boolean isColumnTouchReadyItem() {
        return _columnTouchReadyItem;
    }

    /** @param argValue true when the columns of the line react to touch */
    public void setIsColumnTouchReadyItem(boolean argValue) {
        _columnTouchReadyItem = argValue;
    }

    /** @return true for a sale or return line */
    public boolean isSaleReturnLineItem() {
        return _saleReturnLineItem;
    }

    /** @param argValue true for a sale or return line */
    public void setIsSaleReturnLineItem(boolean argValue) {
        _saleReturnLineItem = argValue;
    }

    /** @return true when the line is selected */
    public boolean isSelected() {
        return _selected;
    }

    /** @param argValue true when the line is selected */
    public void setIsSelected(boolean argValue) {
        _selected = argValue;
    }
}
