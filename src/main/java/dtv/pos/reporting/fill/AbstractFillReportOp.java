/*
 * Reads the ReportInfo stored under the REPORT_INFO scoped value. On the first run it builds a PDF
 * report fill from the report definition and parameter map through the report manager. It then
 * gives subclasses a chance to adjust the fill in prepareReportFill, stores the fill on the
 * ReportInfo, and hands off to the subclass's getFillReportResponse. On a later run with a fill
 * already stored, the fill's status either ends the op or lets it fall through to the same
 * subclass response. Each failure and cancel path clears the parameter map with
 * ReportFill.cleanupParameters. The continueOnError parameter changes how the error response
 * finishes.
 */
package dtv.pos.reporting.fill;

import com.micros.xstore.config.report.ReportDefinition;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.reporting.ReportFillStatus;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.framework.reporting.fill.ReportFill;
import dtv.pos.framework.reporting.type.ReportOutputFormat;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.OpStatus;
import dtv.pos.iframework.reporting.IReportFill;
import dtv.pos.iframework.reporting.IReportHelper;
import dtv.pos.iframework.reporting.IReportMgr;
import dtv.util.config.ConfigUtils;

import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.pdfbox.pdmodel.PDDocument;

/**
 * This op fills a report. If a report has not been filled, a new fill object is created and the fill report response
 * is returned. If a fill object already exists, its status decides the response; a successfully filled report is
 * marked as complete.
 */
public abstract class AbstractFillReportOp extends Operation {
    private static final Logger logger_ = LogManager.getLogger(AbstractFillReportOp.class);
    
    @Inject
    private IReportMgr _reportMgr;

    @Inject
    protected IReportHelper _reportHelper;

    /**
     * Set only through setParameter with the name "continueOnError". When true, getErrorResponse
     * derives its response with the COMPLETE_HALT status.
     */
    protected boolean _continueOnError;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The cast assumes REPORT_INFO holds a ReportInfo. A missing value makes the next line
        // throw a NullPointerException.
        ReportInfo reportInfo = (ReportInfo) getScopedValue(ValueKeys.REPORT_INFO);
        if (reportInfo.getReportFill() == null) {
            ReportDefinition report = reportInfo.getReportDefinition();
            // With no definition, nothing is stored on the ReportInfo. Parameters are cleared
            // before the error is returned.
            if (report == null) {
                logger_.error("nothing to fill");
                ReportFill.cleanupParameters(reportInfo.getParameterMap());
                return HELPER.errorNotifyResponse();
            }
            Map<String, Object> queryParameters = reportInfo.getParameterMap();
            IReportFill rf = _reportMgr.makeReportFill(report, queryParameters, ReportOutputFormat.PDF,
                    reportInfo.getPrinterAttributes(), reportInfo.getPrinterRequestAttributes(),
                    reportInfo.getDataSource(), _reportHelper);
            // The hook runs before the fill is stored on the ReportInfo. Any attributes a subclass
            // sets are therefore in place when getFillReportResponse reads the fill back.
            prepareReportFill(rf);
            reportInfo.setReportFill(rf);
        } else {
            // A null response means the status is not CANCELED, FAILED or SUCCESS (for example NEW
            // or PENDING). Execution then continues to the subclass response.
            IOpResponse response = checkExistingFill(reportInfo);
            if (response != null) {
                return response;
            }
        }
        return getFillReportResponse();
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // The name is matched ignoring case. Every other parameter goes to the superclass
        // unchanged.
        if ("continueOnError".equalsIgnoreCase(argName)) {
            _continueOnError = ConfigUtils.asBool(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    protected IOpResponse checkExistingFill(ReportInfo argReportInfo) {
        ReportFillStatus status = argReportInfo.getReportFill().getStatus();
        if (status == ReportFillStatus.CANCELED) {
            logger_.warn("report has unexpectedly attained status CANCELED");
            ReportFill.cleanupParameters(argReportInfo.getParameterMap());
            // A canceled fill ends without a visible error message.
            return HELPER.silentErrorResponse();
        }

        if (status == ReportFillStatus.FAILED) {
            logger_.warn("report has unexpectedly attained status FAILED");
            ReportFill.cleanupParameters(argReportInfo.getParameterMap());
            return getErrorResponse();
        }

        // SUCCESS is not cleaned up here because handleReportComplete clears the parameters
        // itself.
        if (status == ReportFillStatus.SUCCESS) {
            logger_.warn("report has unexpectedly attained status SUCCESS");
            return handleReportComplete(argReportInfo);
        }
        return null;
    }

    protected IOpResponse getErrorResponse() {
        IOpResponse response = HELPER.getErrorResponse(_formattables.getTranslatable("_problemProducingReport"));
        if (_continueOnError) {
            response = response.derive(OpStatus.COMPLETE_HALT);
        }
        return response;
    }

    protected abstract IOpResponse getFillReportResponse();

    /**
     * Parameters are cleared first, whether or not a usable result follows.
     */
    protected IOpResponse handleReportComplete(ReportInfo argReportInfo) {
        ReportFill.cleanupParameters(argReportInfo.getParameterMap());
        IReportFill rf = argReportInfo.getReportFill();
        if (rf != null) {
            Object results = rf.getResults();
            // Only a PDDocument result counts as success. The fill is detached afterwards, so the
            // next run of handleOpExec builds a new fill instead of re-checking this one.
            if (results instanceof PDDocument) {
                argReportInfo.setPrint((PDDocument) results);
                argReportInfo.setReportFill(null);
                return HELPER.completeResponse();
            }
        }

        // Reached when no fill is stored or its results are not a PDDocument, such as null.
        return getErrorResponse();
    }

    protected void prepareReportFill(IReportFill argReportFill) {
        // Default no-op.  Individual operations may override this to set specific attributes on the report
    }
}
