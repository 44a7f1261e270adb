package dtv.pos.order;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.DefaultCellDataHandler;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * The amount of a sale line of an order in a list, as the order slip prints it ({@link OrderLineExtendedPriceField}),
 * formatted with the column's formatter.
 */
public class OrderLineExtendedPriceCellHandler extends DefaultCellDataHandler {

    /** {@inheritDoc} */
    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        ICellDataHandler.checkIllegalArgument(argModel, ISaleReturnLineItem.class);
        return new CellContent(new OrderLineExtendedPriceField(null, null, null, null, 0,
                (argValue, argLocale) -> format(argColConfig, argValue)).getContents(argModel, null, null));
    }
}
