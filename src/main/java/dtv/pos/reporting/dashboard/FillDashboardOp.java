/*
 * Attaches a dashboard report fill to the scoped report info. The report manager builds the fill
 * from a fixed report URL that covers today and the current week, month and year.
 */
package dtv.pos.reporting.dashboard;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.framework.reporting.ReportMgr;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.reporting.IReportFill;

import java.net.URL;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FillDashboardOp extends Operation
{
    private static final Logger logger = LogManager.getLogger(FillDashboardOp.class);

    @Inject
    private ReportMgr _reportMgr;

    /**
     * {@inheritDoc}
     */
    public IOpResponse handleOpExec(IXstEvent argEvent)
    {
        try
        {
            String content = "report://DASHBOARD?dtvStartDate=TODAY&dtvWTDDateRange=THIS_WEEK&dtvMTDDateRange=THIS_MONTH&dtvYTDDateRange=THIS_YEAR";
            // java.net.URL accepts the report scheme only if a handler for it is registered;
            // otherwise this constructor throws MalformedURLException.
            URL reportUrl = new URL(content);
            ReportInfo reportInfo = (ReportInfo)getScopedValue(ValueKeys.REPORT_INFO);
            IReportFill reportFill = _reportMgr.makeReportFill(reportUrl);

            reportInfo.setReportFill(reportFill);
        }
        catch (Exception ex)
        {
            // Failures are only logged and the operation still completes, leaving the report info
            // without a new fill.
            logger.error("CAUGHT EXCEPTION", ex);
        }
        return HELPER.completeResponse();
    }
}
