/*
 * Fills the original serial number column. For a sale line or kit component it looks for an
 * exchange line in the current transaction whose new serial and item ID match the row, and shows
 * that line's original serial; when none matches, it shows the row's own serial. For example, a
 * row exchanged from serial A to B now carries B, finds the exchange line that records new B and
 * original A, and shows A, while an unexchanged row carrying C shows C. Other model types get an
 * empty cell.
 */
package dtv.pos.inventory.serialexchange.celldatahandler;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.dao.trl.IKitComponentModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionExchangeLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

import javax.inject.Inject;

public class OriginalSerialNumberCellDataHandler implements ICellDataHandler {

    @Inject
    private TransactionScope _transactionScope;

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        if (argModel instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem saleLine = (ISaleReturnLineItem) argModel;
            String serialNumber = getOriginalSerialNumber(saleLine.getItemId(),
                saleLine.getSerialNumber());
            if (serialNumber != null) {
                return new CellContent(serialNumber);
            } else {
                return new CellContent(saleLine.getSerialNumber());
            }
        } else if (argModel instanceof IKitComponentModifier) {
            IKitComponentModifier kitComponent = (IKitComponentModifier) argModel;
            // Kit components match on the component item ID, the same ID that
            // CreateSerialExchangeLineItemOp copies into the exchange line for kits.
            String serialNumber = getOriginalSerialNumber(kitComponent.getComponentItemId(),
                kitComponent.getSerialNumber());
            if (serialNumber != null) {
                return new CellContent(serialNumber);
            } else {
                return new CellContent(kitComponent.getSerialNumber());
            }
        }
        return new CellContent();
    }

    private String getOriginalSerialNumber(String itemID,
        String newSerialNumber) {
        IRetailTransaction exchangeTransaction = (IRetailTransaction) _transactionScope.getTransaction();
        List<IRetailTransactionExchangeLineItem> lineItems = exchangeTransaction
            .getLineItems(IRetailTransactionExchangeLineItem.class);
        // Same lookup as in the new serial handler: the first match on both fields wins, and null
        // means the row was not exchanged in this transaction.
        for (IRetailTransactionExchangeLineItem lineitem : lineItems) {
            if (lineitem.getNewSerialNumber().equals(newSerialNumber)
                && lineitem.getItemId().equals(itemID)) {
                return lineitem.getOriginalSerialNumber();
            }
        }
        return null;
    }
}
