/*
 * Fills the new serial number column of an exchange list. A sale line or kit component shows its
 * own serial number only when an exchange line in the current transaction records that serial as
 * the new serial for the same item; other rows get an empty cell. The lookup scans the exchange
 * lines of the transaction held in the injected transaction scope on every call.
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

public class NewSerialNumberCellDataHandler implements ICellDataHandler {

    @Inject
    private TransactionScope _transactionScope;

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        if (argModel instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem saleLine = (ISaleReturnLineItem) argModel;
            // The original serial that comes back is used only as a match test; the cell shows the
            // row's own serial, which equals the exchange line's new serial once
            // UpdateOriginalTransaction has written the entered number onto the row.
            String serialNumber = getOriginalSerialNumber(saleLine.getItemId(),
                saleLine.getSerialNumber());
            if (serialNumber != null) {
                return new CellContent(saleLine.getSerialNumber());
            }
        }
        else if (argModel instanceof IKitComponentModifier) {
            IKitComponentModifier kitComponent = (IKitComponentModifier) argModel;
            String serialNumber = getOriginalSerialNumber(kitComponent.getComponentItemId(),
                kitComponent.getSerialNumber());
            if (serialNumber != null) {
                return new CellContent(kitComponent.getSerialNumber());
            }
        }
        // Reached for rows with no matching exchange line and for any other model type.
        return new CellContent();
    }

    private String getOriginalSerialNumber(String itemID,
        String newSerialNumber) {
        IRetailTransaction exchangeTransaction = (IRetailTransaction) _transactionScope.getTransaction();
        List<IRetailTransactionExchangeLineItem> lineItems = exchangeTransaction
            .getLineItems(IRetailTransactionExchangeLineItem.class);
        // Linear scan in which the first exchange line matching both the new serial and the item
        // ID wins; null means no match.
        for (IRetailTransactionExchangeLineItem lineitem : lineItems) {
            if (lineitem.getNewSerialNumber().equals(newSerialNumber)
                && lineitem.getItemId().equals(itemID)) {
                return lineitem.getOriginalSerialNumber();
            }
        }
        return null;
    }
}
