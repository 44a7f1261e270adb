/*
 * Produces the item-type text for a list-view cell showing a sale/return line: normally the line's
 * composite type code, but the translated order item-type label when the line has an order
 * modifier whose order type is for delivery and the current order from the order manager has NEW
 * status.
 */
package dtv.pos.order;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.xom.impl.order.OrderStatus;
import dtv.xst.xom.impl.order.OrderType;

import javax.inject.Inject;

/**
 * <pre>
 * ItemTypeCellHandler class.
 *
 * &lt;P&gt;&lt;B&gt;Description:&lt;/B&gt;
 * &lt;P&gt;Cell handler for item type column.
 *
 * &lt;P&gt;&lt;B&gt;Details:&lt;/B&gt;
 * &lt;P&gt;
 *
 * &lt;P&gt;&lt;B&gt;Configuration:&lt;/B&gt;
 * &lt;P&gt;
 * </pre>
 */

public class ItemTypeCellHandler
        implements ICellDataHandler {

    @Inject
    private FormattableFactory _formattables;
    /**
     * Supplies the current order whose status decides which label is shown.
     */
    @Inject
    private OrderMgr _orderMgr;

    public ItemTypeCellHandler() {
        super();
    }

    /** {@inheritDoc} */
    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        // Checks that the model is a sale/return line item before the cast below.
        ICellDataHandler.checkIllegalArgument(argModel, ISaleReturnLineItem.class);
        ISaleReturnLineItem saleItem = (ISaleReturnLineItem)argModel;
        String itemTypeDesc = saleItem.getCompositeSaleReturnLineItemTypeCode();
        // Both an order modifier and a current order must exist; otherwise the default type code
        // is kept.
        if (saleItem.getOrderModifier() != null && _orderMgr.getCurrentOrder() != null) {
            IOrder currentOrder = _orderMgr.getCurrentOrder();
            OrderType orderType = OrderType.forName(saleItem.getOrderModifier().getOrderType());
            if (orderType.isForDelivery() && OrderStatus.NEW.matches(currentOrder.getStatusCode())) {
                IFormattable desc = _formattables.getTranslatable(SaleItemType.ORDER.getTranslationKey());
                // Rendered for the view output context, so the cell shows the display translation.
                itemTypeDesc = desc.toString(OutputContextType.VIEW);
            }
        }
        return new CellContent(itemTypeDesc);
    }

}
