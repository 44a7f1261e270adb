/*
 * Configures transaction list cells. After the base element initializes a cell for a row, this
 * class flags the cell by the row's model type and its selection state. It creates cells backed by
 * the transaction list cell UI. Whether row icons show comes from the item-images setting, read
 * through the injected system configuration.
 */
package dtv.pos.shared.listview;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.touch.TouchTransactionListCell;
import dtv.pos.framework.ui.listview.DefaultViewElement;
import dtv.pos.ui.component.PosPrettyListCell;
import dtv.pos.ui.component.PosTransactionListCell;
import dtv.pos.ui.plaf.component.PosTransactionListCellUI;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.xom.IOrderFee;
import dtv.xst.dao.xom.IOrderLineDetail;

import javax.inject.Inject;
import javax.swing.JList;
import javax.swing.UIManager;

/** Defines a view element handler for the transaction list cell. */
public class TransactionCellViewElement extends DefaultViewElement {

    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public void initialize(JList<?> argList, Object argModel, int argIndex, boolean argIsSelected, boolean argHasFocus) {
        super.initialize(argList, argModel, argIndex, argIsSelected, argHasFocus);
        // Mark line items as touch-ready columns
        PosTransactionListCell cell = (PosTransactionListCell)cell_;
        if (argModel instanceof ISaleReturnLineItem || argModel instanceof IOrderLineDetail ||
                argModel instanceof IOrderFee || argModel instanceof ICustomerItemAccountDetail) {
            cell.setIsColumnTouchReadyItem(true);
        }

        // Checks the same four model types as the touch-ready test, but unlike that flag this one
        // is set explicitly to false for other rows.
        cell.setIsSaleReturnLineItem(argModel instanceof ISaleReturnLineItem || argModel instanceof ICustomerItemAccountDetail || argModel instanceof IOrderLineDetail ||
                argModel instanceof IOrderFee);
        cell.setIsSelected(argIsSelected);
    }

    @Override
    public boolean isElementIconEnabled() {
        return _sysConfig.showItemImagesInSale();
    }


    protected PosPrettyListCell createPrettyListCell() {
        // Maps the literal UI key to PosTransactionListCellUI in the global UIManager each time a
        // cell is created.
        UIManager.put("PosTransactionListCellUI", PosTransactionListCellUI.class.getName());
        return new TouchTransactionListCell();
    }
}
