package dtv.pos.order;

import dtv.data2.access.DataFactory;
import dtv.data2.access.DefaultQueryResult;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.util.DateUtils;
import dtv.xst.xom.impl.order.FulfillmentMethod;
import dtv.xst.xom.impl.order.OrderLineStatus;
import dtv.xst.xom.impl.order.lookup.AcceptedOrderQueryResult;
import dtv.xst.xom.impl.order.lookup.OrderPickSlipQueryResult;
import dtv.xst.xom.order.IOrderQueryResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The counts and lists of customer orders that the order work screens, the order dashboard and the
 * order download show for a store (named queries in {@code dtx/queries/features.sql}). An order line
 * belongs to a store when one of its locations (where it is sourced or fulfilled) is the store.
 */
public final class OrderQueries {

    /** The fulfilment kind of {@link #getStatusCount} for lines the customer picks up at a store. */
    public static final String PICKUP = "pickup";
    /** The fulfilment kind of {@link #getStatusCount} for lines shipped to the customer. */
    public static final String SHIPPING = "shipping";

    static final IQueryKey<DefaultQueryResult> ORDER_LINE_STATUS_COUNT =
            new QueryKey<>("ORDER_LINE_STATUS_COUNT", DefaultQueryResult.class);
    static final IQueryKey<IOrderQueryResult> ORDER_NEW_ORDERS =
            new QueryKey<>("ORDER_NEW_ORDERS", IOrderQueryResult.class);
    static final IQueryKey<AcceptedOrderQueryResult> ORDER_POLLED_ORDERS =
            new QueryKey<>("ORDER_POLLED_ORDERS", AcceptedOrderQueryResult.class);
    static final IQueryKey<DefaultQueryResult> ORDER_UNFULFILLABLE_LINE_COUNT =
            new QueryKey<>("ORDER_UNFULFILLABLE_LINE_COUNT", DefaultQueryResult.class);
    static final IQueryKey<DefaultQueryResult> ORDER_LINES_AWAITING_RESERVE =
            new QueryKey<>("ORDER_LINES_AWAITING_RESERVE", DefaultQueryResult.class);
    static final IQueryKey<OrderPickSlipQueryResult> ORDER_PICK_SLIP_LINES =
            new QueryKey<>("ORDER_PICK_SLIP_LINES", OrderPickSlipQueryResult.class);

    private OrderQueries() {
    }

    /**
     * Counts the order lines of a store in some statuses.
     *
     * @param argRetailLocationId the store
     * @param argLineStatuses the names of the order line statuses to count (see {@link OrderLineStatus})
     * @param argTodayOnly true to count only the lines that reached their status today (for the final
     *        statuses, e.g. fulfilled, cancelled, unfulfillable, which otherwise pile up), false to count
     *        all lines in the statuses
     * @param argFulfillmentKind {@link #PICKUP} (picked up at a store), {@link #SHIPPING} (delivered), or
     *        null for all lines
     * @return the number of lines (0 if none or the query fails)
     */
    public static Integer getStatusCount(long argRetailLocationId, List<String> argLineStatuses, boolean argTodayOnly,
            String argFulfillmentKind) {
        if (argLineStatuses == null || argLineStatuses.isEmpty()) {
            return 0;
        }
        Map<String, Object> params = locationParams(argRetailLocationId);
        params.put("argStatuses", new ArrayList<>(argLineStatuses));
        params.put("argFulfillmentTypes", fulfillmentTypes(argFulfillmentKind));
        params.put("argSince", argTodayOnly ? DateUtils.getStartOfDay() : null);
        List<DefaultQueryResult> rows = DataFactory.getObjectByQueryNoThrow(ORDER_LINE_STATUS_COUNT, params);
        return rows.isEmpty() ? 0 : toInt(rows.get(0).get("LINE_COUNT"));
    }

    /**
     * @param argRetailLocationId the store
     * @return the orders with lines waiting for the store to accept them (downloaded lines, polled for
     *         acceptance), oldest first; never null
     */
    public static List<IOrderQueryResult> getNewOrders(long argRetailLocationId) {
        Map<String, Object> params = locationParams(argRetailLocationId);
        params.put("argStatuses", Arrays.asList(OrderLineStatus.NEW.getName(), OrderLineStatus.POLLED.getName()));
        return new ArrayList<>(DataFactory.getObjectByQueryNoThrow(ORDER_NEW_ORDERS, params));
    }

    /**
     * @param argRetailLocationId the store
     * @return the orders with lines polled for the store's acceptance, oldest first; never null
     */
    public static List<AcceptedOrderQueryResult> getPolledOrders(long argRetailLocationId) {
        Map<String, Object> params = locationParams(argRetailLocationId);
        params.put("argStatuses", Collections.singletonList(OrderLineStatus.POLLED.getName()));
        return new ArrayList<>(DataFactory.getObjectByQueryNoThrow(ORDER_POLLED_ORDERS, params));
    }

    /**
     * @param argRetailLocationId the store
     * @return the number of the store's order lines that it cannot fulfil
     */
    public static BigDecimal getUnfulfillableOrderLineCount(long argRetailLocationId) {
        List<DefaultQueryResult> rows =
                DataFactory.getObjectByQueryNoThrow(ORDER_UNFULFILLABLE_LINE_COUNT, locationParams(argRetailLocationId));
        Object count = rows.isEmpty() ? null : rows.get(0).get("LINE_COUNT");
        return (count == null) ? BigDecimal.ZERO : new BigDecimal(count.toString());
    }

    /**
     * @param argOrderIds the orders
     * @return one row: {@code totalItems} (BigDecimal, null if none), the quantity of the item lines of the
     *         orders still to be accepted or reserved, and {@code lineCount}, their number
     */
    public static List<DefaultQueryResult> getOrderLines(List<String> argOrderIds) {
        if (argOrderIds == null || argOrderIds.isEmpty()) {
            DefaultQueryResult empty = new DefaultQueryResult();
            empty.put("TOTAL_ITEMS", null);
            empty.put("LINE_COUNT", 0L);
            return Collections.singletonList(empty);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argOrderIds", new ArrayList<>(argOrderIds));
        List<DefaultQueryResult> rows = DataFactory.getObjectByQueryNoThrow(ORDER_LINES_AWAITING_RESERVE, params);
        if (rows.isEmpty()) {
            return getOrderLines(null);
        }
        return new ArrayList<>(rows);
    }

    /**
     * @param argRetailLocationId the store
     * @return the accepted order lines the store has to pick, with their items and customers, oldest order
     *         first; never null
     */
    public static List<OrderPickSlipQueryResult> getAcceptedOrders(long argRetailLocationId) {
        return new ArrayList<>(
                DataFactory.getObjectByQueryNoThrow(ORDER_PICK_SLIP_LINES, locationParams(argRetailLocationId)));
    }

    private static Map<String, Object> locationParams(long argRetailLocationId) {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        // location ids on orders are strings
        params.put("argRetailLocationId", String.valueOf(argRetailLocationId));
        return params;
    }

    private static List<String> fulfillmentTypes(String argKind) {
        if (PICKUP.equalsIgnoreCase(argKind)) {
            return Arrays.asList(FulfillmentMethod.PICKUP.getName(), FulfillmentMethod.RETAILPICKUP.getName());
        }
        if (SHIPPING.equalsIgnoreCase(argKind)) {
            return Collections.singletonList(FulfillmentMethod.DELIVERY.getName());
        }
        return null;
    }

    private static int toInt(Object argValue) {
        return (argValue instanceof Number) ? ((Number) argValue).intValue()
                : (argValue == null) ? 0 : Integer.parseInt(argValue.toString());
    }
}
