package dtv.pos.order;

import java.math.BigDecimal;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.DefaultCellDataHandler;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * The amount of a sale line of an order in a list, as the order slip prints it ({@link OrderLineExtendedPriceField}):
 * its extended amount, or, where that is forced to zero (an ordered item, paid with the order), its unit price times
 * its quantity. Formatted with the column's formatter.
 */
public class OrderLineExtendedPriceCellHandler extends DefaultCellDataHandler {

    /** {@inheritDoc} */
    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        ICellDataHandler.checkIllegalArgument(argModel, ISaleReturnLineItem.class);
        ISaleReturnLineItem saleItem = (ISaleReturnLineItem) argModel;
        BigDecimal amount = saleItem.getForceZeroExtendedAmt() && saleItem.getUnitPrice() != null
                ? saleItem.getUnitPrice().multiply(saleItem.getQuantity()) : saleItem.getExtendedAmount();
        return new CellContent(format(argColConfig, amount));
    }
}
