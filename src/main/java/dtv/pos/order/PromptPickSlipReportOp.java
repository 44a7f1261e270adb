/*
 * Shows the background-printing prompt only when the scoped report info says the report should
 * run, and completes on any response.
 */
package dtv.pos.order;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

public class PromptPickSlipReportOp extends AbstractPromptOp {

    @Override
    public String getDefaultPromptKey() {
        return "REPORT_BACKGROUND_PRINTING";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // REPORT_INFO must already be in scope, since its value is cast and read directly.
        return ((ReportInfo)getScopedValue(ValueKeys.REPORT_INFO)).getRunReport();
    }
}
