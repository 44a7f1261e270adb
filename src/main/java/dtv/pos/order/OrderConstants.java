package dtv.pos.order;

import dtv.data2.access.DefaultQueryResult;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.query.results.ItemDimensionValueQueryResult;
import dtv.xst.xom.impl.order.OrderLineStatus;
import dtv.xst.xom.order.IOrderQueryResult;

import java.util.Arrays;
import java.util.List;

import oracle.retail.xstore.itm.custitem.CustomerItem;

/**
 * The queries and settings of customer orders.
 */
public final class OrderConstants {

    /** How a setup fee is charged: per item or per transaction. */
    public enum FeeBasis {
        ITEM, TRANSACTION;
    }

    /** How a fee or deposit is worked out: a fixed amount or a percentage. */
    public enum FeeCalculation {
        AMOUNT, PERCENT;
    }

    /** Orders matching the search criteria. */
    public static final IQueryKey<IOrderQueryResult> ORDER_SEARCH_QUERY =
            new QueryKey<>("ORDER_SEARCH_QUERY", IOrderQueryResult.class);
    /** The line details of an order (argOrderId). */
    public static final IQueryKey<IOrderLineDetail> ORDER_LINES_SEARCH_BY_ORDER_ID_QUERY =
            new QueryKey<>("ORDER_LINES_SEARCH_BY_ORDER_ID_QUERY", IOrderLineDetail.class);
    /** The tax exemptions of the tax lines of an order line. */
    public static final IQueryKey<DefaultQueryResult> ORDER_LINE_LOAD_TAX_EXEMPTION_QUERY =
            new QueryKey<>("ORDER_LINE_LOAD_TAX_EXEMPTION_QUERY", DefaultQueryResult.class);
    /** The orders of the order status report. */
    public static final IQueryKey<IOrder> ORDER_STATUS_REPORT_QUERY =
            new QueryKey<>("ORDER_STATUS_REPORT_QUERY", IOrder.class);
    /** The orders with unfulfillable lines. */
    public static final IQueryKey<IOrder> UNFULFILLABLE_ORDER_REPORT_QUERY =
            new QueryKey<>("UNFULFILLABLE_ORDER_REPORT_QUERY", IOrder.class);
    /** The items of accepted orders to pick. */
    public static final IQueryKey<CustomerItem> SCANNABLE_PICK_LIST_ITEMS_QUERY =
            new QueryKey<>("SCANNABLE_PICK_LIST_ITEMS_QUERY", CustomerItem.class);
    /** The dimension values of a dimension system. */
    public static final IQueryKey<ItemDimensionValueQueryResult> ITEM_DIMENSION_VALUE_SEARCH_QUERY =
            new QueryKey<>("ITEM_DIMENSION_VALUE_SEARCH_QUERY", ItemDimensionValueQueryResult.class);

    private static final List<OrderLineStatus> CANCELLABLE_STATUSES = Arrays.asList(OrderLineStatus.NEW,
            OrderLineStatus.POLLED, OrderLineStatus.ACCEPTED, OrderLineStatus.RESERVED, OrderLineStatus.IN_TRANSIT,
            OrderLineStatus.IN_TRANSIT_POLLED, OrderLineStatus.RECEIVED, OrderLineStatus.UNFULFILLABLE);

    private OrderConstants() {
    }

    /** @return the statuses an order line can still be cancelled in (not yet fulfilled, rejected or cancelled) */
    public static List<OrderLineStatus> getCancellableOrderLineStatuses() {
        return CANCELLABLE_STATUSES;
    }

    /** @return whether an order may hold an item that is not on file (setting AllowOrderItemNotOnFile, default false) */
    public static boolean isItemNotOnFileAllowed() {
        return ConfigurationMgr.getBoolean("AllowOrderItemNotOnFile", false);
    }

    /**
     * @return whether deals are applied when an order is set up, so its lines take no further deals
     *         when picked up (setting ApplyOrderDealsAtSetup, default false)
     */
    public static boolean applyDealsAtSetup() {
        return ConfigurationMgr.getBoolean("ApplyOrderDealsAtSetup", false);
    }
}
