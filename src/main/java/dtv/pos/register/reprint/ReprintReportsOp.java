/*
 * Prints again each transaction report chosen by the list selection step. handleOpExec reads the
 * SELECTED_REPORTS list, loads each report's saved PDF through the report manager, and passes the
 * document to reprint. reprint picks print settings from the report's definition and closes the
 * document afterwards. The operation applies only when that list is present and non-empty.
 */
package dtv.pos.register.reprint;

import com.micros.xstore.config.report.ReportDefinition;

import dtv.data2.access.IObjectId;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.reporting.DtvReportLoadException;
import dtv.pos.framework.reporting.ReportUtils;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.reporting.IReportMgr;
import dtv.pos.protocol.dtx.Handler;
import dtv.util.StringUtils;
import dtv.xst.dao.trn.ITransactionReportData;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.NoSuchElementException;

import javax.inject.Inject;
import javax.print.attribute.PrintRequestAttributeSet;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.pdfbox.pdmodel.PDDocument;

/**
 * Sends selected reports to the specified printing device.
 * 
 */
public class ReprintReportsOp extends Operation {

    private static final Logger LOG = LogManager.getLogger(ReprintReportsOp.class);

    @Inject
    protected IReportMgr _reportMgr;

    public IOpResponse handleOpExec(IXstEvent argEvent) {

        @SuppressWarnings("unchecked")
        List<ITransactionReportData> reportsSelected =
                (List) getScopedValue(ValueKeys.SELECTED_REPORTS);
        // A null list cannot reach this loop, because isOperationApplicable rejects it.
        for (ITransactionReportData report : reportsSelected) {
            // This operation skips any report whose getLuxuryReprint flag is set.
            if (!report.getLuxuryReprint()) {
                IObjectId id = report.getObjectId();
                // The URL carries the report's object id and "getReportBytes", and loadPrint reads
                // the stored document through it.
                URL url = Handler.make(id, "getReportBytes");
                PDDocument print = null;
                try {
                    print = _reportMgr.loadPrint(url);
                    this.reprint(print, report);
                } catch (DtvReportLoadException | NoSuchElementException ex) {
                    LOG.error("CAUGHT EXCEPTION", ex);
                }
            }
        }

        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        return (getScopedValue(ValueKeys.SELECTED_REPORTS) != null)
                && !((List) getScopedValue(ValueKeys.SELECTED_REPORTS))
                        .isEmpty();
    }

    /**
     * Reprint a stored report document using the print request settings of its report definition,
     * then close the document.
     * 
     * @param argPrint
     * @param argReport
     */
    public void reprint(PDDocument argPrint, ITransactionReportData argReport) {
        // A non-empty REPRINT_REPORT_NAME property overrides the report's own id when looking up
        // the definition; for example, if that property is "Z_SUMMARY", that definition's printer
        // request type is used instead of the one for getReportId.
        String refReportId = argReport.getStringProperty("REPRINT_REPORT_NAME");
        String reportId = StringUtils.isEmpty(refReportId) ? argReport.getReportId() : refReportId;
        ReportDefinition rptDef = _reportMgr.getReportDefinition(reportId);
        PrintRequestAttributeSet reqType =
                _reportMgr.getPrintRequestAttributes(rptDef.getPrinterRequestType());

        try {
            // Any print failure is logged with the report's object id and the document title, and
            // is not passed on to handleOpExec.
            ReportUtils.printPages(argPrint, false, null, reqType, 1);
        } catch (Exception ex) {
            LOG.error("CAUGHT EXCEPTION for report [" + argReport.getObjectIdAsString()
                    + "] with ReportPrint ["
                    + argPrint.getDocumentInformation().getTitle() + "]", ex);
        } finally {
            // The document is closed in finally whether or not printing succeeded; reprint owns
            // the document it is given, and handleOpExec never closes it.
            if (argPrint != null) {
                try {
                    /* Close document */
                    argPrint.close();
                } catch (IOException ex) {
                    LOG.error("CAUGHT EXCEPTION - Error trying to close report document", ex);
                }
            }
        }
    }

}
