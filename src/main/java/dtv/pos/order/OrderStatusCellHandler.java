/*
 * Builds a list cell showing a status description for either an order query result or an order
 * line detail. The status enum it looks up depends on which of the two row types it gets.
 */
package dtv.pos.order;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.pos.iframework.type.AbstractCodeEnum;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.xom.impl.order.OrderLineStatus;
import dtv.xst.xom.impl.order.OrderStatus;
import dtv.xst.xom.order.IOrderQueryResult;

/**
 * Cell handler for order statuses.
 * 
 *
 */
public class OrderStatusCellHandler implements ICellDataHandler {

    /* (non-Javadoc)
     * @see dtv.pos.framework.ui.listview.ICellDataHandler#buildCellContent(com.micros.xstore.config.listview.ListViewColumnType, java.lang.Object)
     */
    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        AbstractCodeEnum status = null;
        if (argModel instanceof IOrderQueryResult) {
            IOrderQueryResult orderResult = (IOrderQueryResult) argModel;
            // Order rows look up the order-level status code among OrderStatus values.
            status = OrderStatus.forName(orderResult.getOrderStatus());
        } else if (argModel instanceof IOrderLineDetail) {
            IOrderLineDetail orderLine = (IOrderLineDetail) argModel;
            // Line detail rows look up their own status code among OrderLineStatus values instead.
            status = OrderLineStatus.forName(orderLine.getStatusCode());
        }
        return new CellContent(status.getDescription());
    }
}
