/*
 * Renders the quantity column for an exchange line in a list view: it takes a quantity from the
 * line's inventory location modifiers and formats it as a decimal for on-screen display.
 */
package dtv.pos.inventory.serialexchange.celldatahandler;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.dao.trl.IRetailTransactionExchangeLineItem;
import dtv.xst.daocommon.IInventoryLocationModifier;

import java.math.BigDecimal;

import javax.inject.Inject;

public class ExchangeQtyCellDataHandler implements ICellDataHandler {

    @Inject
    private FormattableFactory _formattables;
    /**
     * Holds the quantity for the row being built; it is reset to null at the start of each call,
     * so no value carries over from one row to the next.
     */
    BigDecimal itemDesc = null;

    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        ICellDataHandler.checkIllegalArgument(argModel, IRetailTransactionExchangeLineItem.class);
        IRetailTransactionExchangeLineItem exchangeLine = (IRetailTransactionExchangeLineItem) argModel;
        itemDesc = null;
        // Each pass overwrites the value, so the cell shows the quantity of the last modifier
        // returned; the return and sale modifiers the inventory ops attach carry the same
        // quantity.
        for (IInventoryLocationModifier inv : exchangeLine.getAllInventoryLocationModifiers())
            itemDesc = inv.getQuantity();

        String formattedQty = _formattables.getSimpleFormattable(itemDesc, FormatterType.DECIMAL)
            .toString(OutputContextType.VIEW);
        return new CellContent(formattedQty);
    }
}
