/*
 * Turns the prompted report parameters into query arguments for the order status report, runs that
 * query, and wraps each returned order in a bean that becomes the report's data source. The date
 * range is split into separate start and end dates. A pickup order type is widened to both pickup
 * types plus a shipping flag.
 */
package dtv.pos.order;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryResultList;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.type.IDtvDateRange;
import dtv.pos.reporting.PromptReportParametersOp;
import dtv.util.DtvDate;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.xom.impl.order.OrderType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromptOrderStatusReportParametersOp extends PromptReportParametersOp {

    @Override
    protected void populateReportInfo(ReportInfo argReportInfo, IXstEvent argEvent) {
        super.populateReportInfo(argReportInfo, argEvent);

        // The entries are copied into a new map, so the removals below change only this copy.
        Map<String, Object> params = new HashMap<String, Object>();
        params.putAll(argReportInfo.getParameterMap());
        // Assumes the parameters hold a dateRange entry.
        IDtvDateRange dateRange = (IDtvDateRange) params.get("dateRange");
        // set start and end dates for query
        params.put("argBusinessDateStart", new DtvDate(dateRange.getStartDate().getTime()));
        params.put("argBusinessDateEnd", new DtvDate(dateRange.getEndDate(true).getTime()));
        params.remove("dateRange");

        String displayOrderType = (String) params.get("orderTypeParam");
        // Either pickup type queries both types together, and argShippingNecessary tells them
        // apart: "0" for STANDARD_PICKUP, "1" for DELAYED_PICKUP.
        if (displayOrderType != null && (OrderType.STANDARD_PICKUP.matches(displayOrderType)
                || OrderType.DELAYED_PICKUP.matches(displayOrderType))) {
            List<String> orderTypes = new ArrayList<String>();
            orderTypes.add(OrderType.STANDARD_PICKUP.getName());
            orderTypes.add(OrderType.DELAYED_PICKUP.getName());
            params.put("@argOrderTypes", orderTypes);
            // Removed so the single type parameter is not passed along with the list of both
            // types.
            params.remove("orderTypeParam");
            String shippingNecessary = OrderType.STANDARD_PICKUP.matches(displayOrderType) ? "0" : "1";
            params.put("argShippingNecessary", shippingNecessary);
        }

        IQueryResultList<IOrder> orders =
                DataFactory.getObjectByQueryNoThrow(OrderConstants.ORDER_STATUS_REPORT_QUERY, params);
        List<OrderStatusReportBean> orderStatusReportBeans = new ArrayList<OrderStatusReportBean>();
        // One bean is made per returned order, in query order.
        for (IOrder order : orders) {
            OrderStatusReportBean bean = new OrderStatusReportBean(order);
            orderStatusReportBeans.add(bean);
        }
        argReportInfo.setDataSource(orderStatusReportBeans);
    }

}
