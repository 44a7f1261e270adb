/*
 * After the standard report parameters are gathered, replaces the prompted date range with
 * separate business start and end dates. It then runs the unfulfillable-order query with those
 * parameters and sets the resulting order list as the report's data source.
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

import java.util.HashMap;
import java.util.Map;

/**
 * Prompts for parameters needed by the unfulfillable orders report.  Customizes the business date
 * range parameters
 *
 */
public class PromptUnfulfillableOrderReportParametersOp extends PromptReportParametersOp {

    @Override
    protected void populateReportInfo(ReportInfo argReportInfo, IXstEvent argEvent) {
        super.populateReportInfo(argReportInfo, argEvent);
        // The parameters are copied into a new map, so the renaming below leaves the report info's
        // own map unchanged.
        Map<String, Object> params = new HashMap<>();
        params.putAll(argReportInfo.getParameterMap());
        IDtvDateRange dateRange = (IDtvDateRange)params.get("dateRange");
        // Both bounds are rebuilt as DtvDate values from their millisecond times.
        params.put("argBusinessDateStart", new DtvDate(dateRange.getStartDate().getTime()));
        params.put("argBusinessDateEnd", new DtvDate(dateRange.getEndDate(true).getTime()));
        // dateRange is removed, so the query receives the two business-date parameters and the
        // other prompted values, but not the range object.
        params.remove("dateRange");
        IQueryResultList<IOrder> orders = DataFactory.getObjectByQueryNoThrow(
                OrderConstants.UNFULFILLABLE_ORDER_REPORT_QUERY, params);
        argReportInfo.setDataSource(orders);
    }
}
