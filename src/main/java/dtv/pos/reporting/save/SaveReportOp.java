/*
 * Saves a report for the current user or for the whole store, either as its prompt criteria or as
 * its rendered print. handleOpExec chooses the path from the scoped ReportInfo: parameter saves
 * encode the chosen values as a URL, a missing print sends control into the inherited fill flow,
 * and an existing print is saved at once. Each save path sets SHOWING_PROMPT before returning a
 * prompt, so the next execution only completes the op. The save goes to store level, keyed by
 * retail location id, when the system user is the default user; otherwise it goes to user level,
 * keyed by operator id.
 */
package dtv.pos.reporting.save;

import com.micros.xstore.config.report.DataTemplate;
import com.micros.xstore.config.report.ParameterType;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.req.RunReportRequest;
import dtv.pos.framework.reporting.ReportException;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.framework.reporting.type.ReportSaveType;
import dtv.pos.iframework.IBusyState;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.op.req.IOpRequest;
import dtv.pos.iframework.reporting.IReportFill;
import dtv.pos.iframework.reporting.IReportMgr;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.pos.protocol.report.Handler;
import dtv.pos.reporting.fill.AbstractFillReportOp;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SaveReportOp extends AbstractFillReportOp {

    private static final Logger LOG = LogManager.getLogger(SaveReportOp.class);
    /**
     * Marker state for "a result prompt is on screen"; it is set by every path that returns a save
     * prompt.
     */
    protected final IOpState SHOWING_PROMPT = new OpState("SHOWING_PROMPT");

    @Inject
    private ISecurityMgr _securityMgr;
    @Inject
    private IReportMgr _reportMgr;
    @Inject
    private IBusyState _busyState;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Re-entry after the user answers a prompt lands here; without this check the report would
        // be saved again on every prompt acknowledgement.
        if (SHOWING_PROMPT.equals(getOpState())) {
            return HELPER.completeResponse();
        }

        ReportInfo reportInfo = getScopedValue(ValueKeys.REPORT_INFO);
        try {
            // SAVE_PARAMETERS ignores any print. For other save types, a null print means the
            // report has not been filled yet, so it is filled first and then saved.
            if (ReportSaveType.SAVE_PARAMETERS == reportInfo.getSaveType()) {
                return handleSaveCriteria();
            } else {
                if (reportInfo.getPrint() == null) {
                    return handleRunAndSave(argEvent);
                } else {
                    return handleSaveReport();
                }
            }
        } catch (IOException ex) {
            // IOException from either save path becomes the generic save error. Template lookup
            // failures are handled inside handleSaveCriteria with the same message.
            LOG.error("CAUGHT EXCEPTION", ex);
            return HELPER.getErrorResponse(_formattables.getTranslatable("_errorSavingReportMessage"));
        }
    }

    @Override
    protected IOpResponse getFillReportResponse() {
        ReportInfo reportInfo = getScopedValue(ValueKeys.REPORT_INFO);

        IReportFill rf = reportInfo.getReportFill();
        rf.setIsBackground(true);
        rf.addFillListener(new SaveFilledReportListener(rf, reportInfo.getSavedReportName()));
        IOpRequest runReportRequest = new RunReportRequest(rf);

        // Set before returning so the prompt's answer takes the early-complete branch in
        // handleOpExec.
        setOpState(SHOWING_PROMPT);
        IOpResponse response = HELPER.getPromptResponse("REPORT_BACKGROUND_SAVING",
                new IFormattable[] {_formattables.getLiteral(reportInfo.getSavedReportName())});
        response.insertOpRequest(runReportRequest);
        return response;
    }

    protected IOpResponse handleRunAndSave(IXstEvent argEvent) {
        // Runs AbstractFillReportOp's fill flow, which ends in getFillReportResponse above.
        return super.handleOpExec(argEvent);
    }

    protected IOpResponse handleSaveCriteria() throws IOException {
        ReportInfo reportInfo = getScopedValue(ValueKeys.REPORT_INFO);
        Map<String, Object> parameterMap = reportInfo.getParameterMap();
        // Keeps only a subset of the current values. Example: template parameters A (prompting,
        // described, value 5), B (not prompting, value 7) and C (prompting, described, value null)
        // give {A=5}.
        Map<String, Object> selectedParameterMap = new HashMap<String, Object>();

        DataTemplate template = null;

        try {
            template = _reportMgr.unmarshalDataTemplate(reportInfo.getReportDefinition());
        } catch (ReportException ex) {
            LOG.error("ERROR retrieving data template for report "
                    + reportInfo.getReportDefinition().getName(), ex);
            return HELPER.getErrorResponse(_formattables.getTranslatable("_errorSavingReportMessage"));
        }
        for (ParameterType parameter : template.getParameters().getParameters()) {
            // Parameters that are not prompted for, or have no description, are never saved as
            // criteria.
            if (parameter.getIsForPrompting() && parameter.getParameterDescription() != null) {
                String name = parameter.getName();
                Object value = parameterMap.get(name);

                if (value != null) {
                    selectedParameterMap.put(name, value);
                }
            }
        }

        String reportName = reportInfo.getReportDefinition().getName();
        // The saved criteria are a URL built from the report definition name plus the selected
        // values, not the values themselves.
        URL criteriaUrl = Handler.make(reportName, selectedParameterMap);

        // The same default-user test as in handleSaveReport decides store versus user ownership of
        // the saved criteria.
        if (_securityMgr.isCurrentUserDefault(_stationState.getSystemUser())) {
            _reportMgr.saveStoreReportCriteria(reportInfo.getSavedReportName(), criteriaUrl,
                    Integer.toString(_stationState.getRetailLocationId()));
        } else {
            _reportMgr.saveUserReportCriteria(reportInfo.getSavedReportName(), criteriaUrl,
                    Long.toString(_stationState.getSystemUser().getOperatorId()));
        }

        setOpState(SHOWING_PROMPT);
        return HELPER.getPromptResponse("REPORT_CRITERIA_SAVED",
                new IFormattable[] {_formattables.getLiteral(reportInfo.getSavedReportName())});
    }

    protected IOpResponse handleSaveReport() throws IOException {
        // The busy indicator is started before the print is written.
        _busyState.start(null);
        ReportInfo reportInfo = getScopedValue(ValueKeys.REPORT_INFO);

        // Store-level saves are keyed by retail location id, user-level saves by operator id.
        if (_securityMgr.isCurrentUserDefault(_stationState.getSystemUser())) {
            _reportMgr.saveStoreReport(reportInfo.getSavedReportName(), reportInfo.getPrint(),
                    Integer.toString(_stationState.getRetailLocationId()));
        } else {
            _reportMgr.saveUserReport(reportInfo.getSavedReportName(), reportInfo.getPrint(),
                    Long.toString(_stationState.getSystemUser().getOperatorId()));
        }

        setOpState(SHOWING_PROMPT);

        return HELPER.getPromptResponse("REPORT_DATA_SAVED",
                new IFormattable[] {_formattables.getLiteral(reportInfo.getSavedReportName())});
    }

}
