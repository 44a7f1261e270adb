/*
 * Starts a NEW report fill through the report manager and blocks the op's thread on a one-slot
 * queue. It waits there until the inner listener posts the fill's outcome (ready, failed or
 * canceled), then turns that outcome into a response. canceling asks the manager to cancel the
 * stored fill, clears the parameter map and detaches the fill, so a later run builds a new one.
 * The op applies only when the ReportInfo's run-report flag is set.
 */
package dtv.pos.reporting.fill;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.reporting.ReportFillStatus;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.framework.reporting.fill.ReportFill;
import dtv.pos.framework.reporting.type.ReportEventType;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.reporting.IReportFill;
import dtv.pos.iframework.reporting.IReportFillListener;
import dtv.pos.iframework.reporting.IReportMgr;

import java.util.concurrent.LinkedBlockingQueue;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This op fills a report. A new report fill is started and the op waits for the fill result before producing its
 * response.
 */
public class FillReportOp extends AbstractFillReportOp {
    private static final Logger _logger = LogManager.getLogger(FillReportOp.class);

    /**
     * This op uses its own injected manager, because the parent's field is private to the parent.
     */
    @Inject
    private IReportMgr _reportMgr;

    private String _formKey = "REPORT_RUNNING";

    /**
     * Shared between the listener, which puts, and getFillReportResponse, which takes. Capacity 1
     * means at most one outcome is held, and put blocks while the slot is full.
     */
    private LinkedBlockingQueue<ReportEventType> _statusQueue = new LinkedBlockingQueue<>(1);

    @Override
    public boolean canceling() {
        ReportInfo reportInfo = (ReportInfo) getScopedValue(ValueKeys.REPORT_INFO);
        IReportFill rf = reportInfo.getReportFill();
        // The stored fill is passed as is, even if none is stored. The fill is detached
        // afterwards, so the next handleOpExec starts fresh.
        _reportMgr.cancelReport(rf);
        ReportFill.cleanupParameters(reportInfo.getParameterMap());
        reportInfo.setReportFill(null);

        return true;
    }

    @Override
    public String getLongRunningMessage() {
        // Falls back to the "_reportIsRunningMessage" key only when no message is configured.
        if (super.getLongRunningMessage() == null) {
            return "_reportIsRunningMessage";
        } else {
            return super.getLongRunningMessage();
        }
    }    
    
    @Override
    public boolean isOperationApplicable() {
        return ((ReportInfo) getScopedValue(ValueKeys.REPORT_INFO)).getRunReport();
    }

    protected IOpResponse createFillReportResponse(ReportInfo argReportInfo) {

        IEditModel model = new BasicEditModel(argReportInfo.getReportTitle(), null);
        return HELPER.getShowFormResponse(_formKey, model, getActionGroupKey());
    }

    protected DataActionGroupKey getActionGroupKey() {
        return DataActionGroupKey.DEFAULT;
    }

    @Override
    protected IOpResponse getFillReportResponse() {

        ReportInfo reportInfo = (ReportInfo) getScopedValue(ValueKeys.REPORT_INFO);
        IReportFill rf = reportInfo.getReportFill();
        ReportFillStatus status = rf.getStatus();
        IOpResponse response = null;
        // Only a NEW fill is started. A fill already marked PENDING that comes back through
        // handleOpExec passes checkExistingFill, then lands in the else branch, which logs and
        // completes.
        if (status == ReportFillStatus.NEW) {
            rf.setStatus(ReportFillStatus.PENDING);
            // The listener is registered before fillReport starts the fill, so an outcome raised
            // during or right after that call still reaches the queue.
            rf.addFillListener(new WaitForReport());
            _reportMgr.fillReport(rf);

            try {
                // Blocks with no timeout until one of the listener callbacks puts an outcome.
                ReportEventType result = _statusQueue.take();
                response = processReportResult(result, reportInfo);
            } catch (InterruptedException ex) {
                _logger.error("Waiting on the report result was interrupted unexpectedly. " +
                        "No report result is available.");
                // On interruption the fill is left stored on the ReportInfo, and only an error
                // notification is returned.
                response = HELPER.errorNotifyResponse();
            }

        } else {
            _logger.warn("report has unexpectedly attained status " + status);
            response = HELPER.completeResponse();
        }

        return response;
    }

    /**
     * Mapping: REPORT_FAILED clears parameters and returns getErrorResponse, which becomes
     * COMPLETE_HALT when continueOnError is set. REPORT_READY defers to handleReportComplete's PDF
     * check. REPORT_CANCELED clears parameters and fails silently. Any other value fails silently
     * without clearing parameters.
     */
    protected IOpResponse processReportResult(ReportEventType argResult, ReportInfo argReportInfo) {
        IOpResponse response = null;
        if (argResult == ReportEventType.REPORT_FAILED) {
            ReportFill.cleanupParameters(argReportInfo.getParameterMap());
            response = getErrorResponse();

        } else if (argResult == ReportEventType.REPORT_READY) {
            response = handleReportComplete(argReportInfo);

        } else if (argResult == ReportEventType.REPORT_CANCELED) {
            _logger.info("Report was cancelled.");
            ReportFill.cleanupParameters(argReportInfo.getParameterMap());
            response = HELPER.silentErrorResponse();

        } else {
            _logger.warn("An unexpected result was produced when processing the report; "
                    + "acting as though it was cancelled.");
            response = HELPER.silentErrorResponse();
        }

        return response;
    }

    /**
     *
     * The listener which waits on the result of the running report.
     *
     */
    private class WaitForReport implements IReportFillListener {

        @Override
        public void fillCanceled(IReportFill argReport) {
            processResult(ReportEventType.REPORT_CANCELED, argReport);
        }

        @Override
        public void fillFailed(IReportFill argReport) {
            processResult(ReportEventType.REPORT_FAILED, argReport);
        }

        @Override
        public void fillFinished(IReportFill argReport) {
            processResult(ReportEventType.REPORT_READY, argReport);
        }

        /**
         * Signal that the report is ready to be operated on in the main operation thread by placing the result on the
         * queue.
         */
        private void processResult(ReportEventType argEventType, IReportFill argReport) {
            // put may block while the slot still holds an earlier outcome. An interruption is
            // retried until the event is placed, so it is never dropped. The thread's interrupt
            // flag is then restored for its caller.
            boolean interrupted = false;
            while (true) {
                try {
                    _statusQueue.put(argEventType);
                    break;
                } catch (InterruptedException ex) {
                    _logger.warn("Placing report result event type [" + argEventType + "] onto queue was interrupted; retrying", ex);
                    interrupted = true;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
