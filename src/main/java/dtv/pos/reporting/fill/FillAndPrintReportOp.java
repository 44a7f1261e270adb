package dtv.pos.reporting.fill;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.req.RunReportRequest;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.framework.reporting.fill.BackgroundPrintFillListener;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.req.IOpRequest;
import dtv.pos.iframework.reporting.IReportFill;

/**
 *
 * This op fills and prints a report in the background. When the report is done filling the print service will
 * communicate the data to the printer.
 *
 */
public class FillAndPrintReportOp extends AbstractFillReportOp {

    @Override
    protected IOpResponse getFillReportResponse() {
        ReportInfo reportInfo = (ReportInfo) getScopedValue(ValueKeys.REPORT_INFO);
        IReportFill rf = reportInfo.getReportFill();
        rf.setIsBackground(true);
        // The fill is marked as background and the printing listener is attached before the run
        // request is queued. The op completes at once with a prompt while RunReportRequest carries
        // out the fill.
        rf.addFillListener(new BackgroundPrintFillListener(rf, reportInfo.getPrintService()));
        IOpRequest runReportRequest = new RunReportRequest(rf);
        IOpResponse response = HELPER.getCompletePromptResponse("REPORT_BACKGROUND_PRINTING", new IFormattable[0]);
        response.insertOpRequest(runReportRequest);
        return response;
    }

}
