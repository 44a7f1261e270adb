/*
 * Copies the organization id and invoice number of the scoped work order invoice, and the id of
 * the scoped selected service location, into the scoped report info's parameter map under fixed
 * names, then completes.
 */
package dtv.pos.workorder.common;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cwo.IInvoice;
import dtv.xst.dao.cwo.IServiceLocation;

/*
 * This op is used to set params in ReportInfo that will be accessible in the report.
 */

public class SetInvoiceReportParamOp extends Operation {

    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // All three scoped values must be set by earlier steps; if getScopedValue returns null for
        // any of them, its first use throws a NullPointerException.
        IInvoice invoice = (IInvoice) getScopedValue(ValueKeys.WORK_ORDER_INVOICE);
        IServiceLocation serviceLoc = (IServiceLocation) getScopedValue(
                ValueKeys.SELECTED_SERVICE_LOCATION);
        ReportInfo reportInfo = (ReportInfo) getScopedValue(ValueKeys.REPORT_INFO);
        reportInfo.getParameterMap().put("organizationId", invoice.getOrganizationId());
        reportInfo.getParameterMap().put("invoiceNumber", invoice.getInvoiceNumber());
        reportInfo.getParameterMap().put("serviceLocId", serviceLoc.getServiceLocationId());

        return HELPER.completeResponse();
    }
}
