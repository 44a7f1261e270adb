/*
 * Specializes the waiting fill op. On a web-server application type it answers with a wait
 * response instead of the "report running" form. Otherwise it shows that form with the
 * "NO_ACTIONS" action group in place of the default one.
 */
package dtv.pos.reporting.fill;

import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.common.CommonConstants;

public class FillReportNoUiOp extends FillReportOp {

    @Override
    protected IOpResponse createFillReportResponse(ReportInfo argReportInfo) {
        // The application type is read on each call, so this choice is made per fill, not once per
        // op.
        if (CommonConstants.getApplicationType().isWebServer()) {
            return HELPER.waitResponse();
        }

        return super.createFillReportResponse(argReportInfo);
    }

    @Override
    protected DataActionGroupKey getActionGroupKey() {
        return DataActionGroupKey.createForName("NO_ACTIONS");
    }
}
