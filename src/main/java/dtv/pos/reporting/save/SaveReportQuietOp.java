/*
 * Saves an already filled report's print at store level under the retail location id, with no
 * prompt. A missing ReportInfo, a missing print or a failed save is only logged, and the op always
 * returns a complete response.
 */
package dtv.pos.reporting.save;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.framework.reporting.ReportMgr;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.pdfbox.pdmodel.PDDocument;

public class SaveReportQuietOp extends Operation {
    private final static Logger logger_ = LogManager.getLogger(SaveReportQuietOp.class);

    @Inject private ReportMgr _reportMgr;

    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ReportInfo fillInfo = getScopedValue(ValueKeys.REPORT_INFO);
        if (null != fillInfo) {
            PDDocument report = fillInfo.getPrint();
            // A report that was never filled has nothing to write, so the op completes instead of
            // failing.
            if (report == null) {
                logger_.warn("nothing to save as " + fillInfo.getSavedReportName());
                return HELPER.completeResponse();
            }
            try {
                // Unlike SaveReportOp, this always saves at store level, whoever the user is.
                _reportMgr.saveStoreReport(fillInfo.getSavedReportName(), report,
                        Integer.toString(_stationState.getRetailLocationId()));
            } catch (Exception ex) {
                logger_.error("CAUGHT EXCEPTION", ex);
            }
        } else {
            logger_.warn("no report to save");
        }
        return HELPER.completeResponse();
    }
}
