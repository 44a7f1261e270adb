package dtv.pos.order.maint;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.xom.impl.order.OrderUtils;
import dtv.xst.xom.order.IOrderQueryResult;

/**
 * Cell handler that converts the order type to a display value. This will denote if an order is a
 * ship order or a pickup order.
 */
public class OrderTypeCellHandler implements ICellDataHandler {

    /** {@inheritDoc} */
    @Override
    public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
        // A model of any other type leaves a null type and no shipping flag, and these still go to
        // getOrderDisplayType.
        String orderType = null;
        boolean isShippingNecessary = false;

        // Handle IOrderQueryResult or IOrder objects
        if (argModel instanceof IOrderQueryResult) {
            IOrderQueryResult orderResult = (IOrderQueryResult) argModel;
            orderType = orderResult.getOrderType();
            isShippingNecessary = orderResult.isShippingNecessary();
        } else if (argModel instanceof IOrder) {
            IOrder order = (IOrder) argModel;
            orderType = order.getOrderType();
            // An IOrder has its shipping need worked out by OrderUtils, while a query result
            // carries the flag directly.
            isShippingNecessary = OrderUtils.isShippingNecessary(order);
        }

        String orderDisplayType = OrderUtils.getOrderDisplayType(orderType, isShippingNecessary);
        return new CellContent(orderDisplayType);
    }
}
