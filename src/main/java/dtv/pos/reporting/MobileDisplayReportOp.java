package dtv.pos.reporting;

import com.micros_retail.xm.cheetah.data.SpecialInstruction;

import dtv.cheetah.SpecialInstructionUtil;
import dtv.cheetah.Util;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.xstorem.ICheetahXstoreBridge;
import dtv.pos.reporting.print.PrintReportOp;
import dtv.util.common.CommonConstants;

import java.util.UUID;

import javax.inject.Inject;

import org.springframework.web.util.UriComponentsBuilder;

/**
 * This operation displays a viewable report on mobile devices by buffering the data on the server
 * and redirecting the browser to the buffered data.
 * 
 * 
 */

public class MobileDisplayReportOp extends PrintReportOp {

    @Inject
    private ICheetahXstoreBridge _cheetahXstoreBridge;

    /* (non-Javadoc)
     * @see dtv.pos.reporting.print.PrintReportOp#handleOpExec(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        // Handhelds take the normal PrintReportOp path. Every other form factor gets the report
        // through a browser URL instead.
        if (_stationState.getFormFactor() == CommonConstants.FormFactor.handheld) {
            return super.handleOpExec(argEvent);
        } else {
            // A fresh random id keys the buffered report and goes into the URL, e.g.
            // "/reports?reportId=" followed by the UUID.
            String reportId = UUID.randomUUID().toString();

            UriComponentsBuilder builder =
                    UriComponentsBuilder.fromUriString("/reports").queryParam("reportId", reportId);

            String urlSuffix = builder.build().toString();
            // The option string opens the page without location bar, menu bar, status bar or title
            // bar.
            SpecialInstruction rptSpecInstr =
                    SpecialInstructionUtil.createBrowseXstoreMobileURL(urlSuffix,
                                                                       "location=no,menubar=no,status=no,titlebar=no");

            ReportInfo reportInfo = (ReportInfo) getScopedValue(ValueKeys.REPORT_INFO);

            // buffer the report
            Util.putReport(reportId, reportInfo.getPrint());
            // The report is buffered before the browse instruction is set, so the URL refers to
            // data that is already stored.
            _cheetahXstoreBridge.getData().setSpecialInstruction(rptSpecInstr);

            // reset print to null now that the report is buffered
            reportInfo.setPrint(null);
            // A backup response is returned here instead of a complete response.
            return HELPER.getBackupResponse();
        }
    }
}
