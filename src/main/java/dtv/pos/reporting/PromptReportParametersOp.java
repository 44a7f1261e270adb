package dtv.pos.reporting;

import com.micros.xstore.config.report.DataTemplate;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.framework.reporting.ReportException;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.framework.reporting.ReportMgr;
import dtv.pos.framework.reporting.fill.DateRangeReportParam;
import dtv.pos.framework.reporting.fill.ReportParams;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.reporting.IReportParam;
import dtv.pos.iframework.reporting.IReportParams;
import dtv.pos.reporting.fill.FillReportEditModel;
import dtv.util.ObjectUtils;
import dtv.util.StringUtils;

import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This is the prompt operation for gathering report parameters from the user
 * 
 * 
 */
public class PromptReportParametersOp extends AbstractFormOp<FillReportEditModel> {
    /**
     * Action key the form sends for printing; it is compared with == against the incoming key.
     */
    protected static final IXstDataActionKey PRINT = XstDataActionKey.valueOf("PRINT");

    private static final Logger LOG = LogManager.getLogger(PromptReportParametersOp.class);
    private static final String INVALID_DATE_RANGE_PARAMETER_PROMPT = "REPORT_INVALID_DATE_RANGE_PARAMETER";

    protected static Logger getLogger() {
        return LOG;
    }
    
    @Inject
    protected FormattableFactory _formattableFactory;

    /**
     * Returns the field name with the invoked method added to it.
     * 
     * @param argFieldKey - the field key
     * @param argMethodChain - the method chain
     * @return The field name with the invoked method added to it
     */
    protected static final String makeInvokedFieldName(String argFieldKey, String argMethodChain) {
        // Example: key "range" with chain "getStart.getTime" gives "range_getStart_getTime"; dots
        // in the field key become underscores too.
        StringBuilder sb = new StringBuilder();
        sb.append(argFieldKey).append('_').append(argMethodChain);
        StringUtils.replaceAll(sb, ".", "_");
        return sb.toString();
    }

    private IFormattable title_;
    private IFormattable message_;
    /**
     * These chain defaults hold unless the DisplayChain, SaveChain or PrintChain parameters
     * replace them.
     */
    private OpChainKey displayOpChain_ = OpChainKey.valueOf("REPORT_FILL_AND_DISPLAY");
    private OpChainKey saveOpChain_ = OpChainKey.valueOf("REPORT_SAVE");
    private OpChainKey printOpChain_ = OpChainKey.valueOf("REPORT_FILL_AND_PRINT");

    @Inject
    private ReportMgr _reportMgr;

    public OpChainKey getPrintOpChain() {
        return printOpChain_;
    }

    /**
     * Parameters handled by this operation include:
     * <dl>
     * <dt>DisplayChain</dt>
     * <dd>the operation chain to handle display of the report (default =
     * "REPORT_FILL_AND_DISPLAY"
     * <dt>message</dt>
     * <dd>a message text to display for the operation (defaults to the report prompt message)
     * <dt>PrintChain</dt>
     * <dd>the operation chain to handle printing of the report (default =
     * "REPORT_FILL_AND_PRINT"
     * <dt>SaveChain</dt>
     * <dd>the operation chain to handle saving of the report (default = "REPORT_SAVE"
     * <dt>title</dt>
     * <dd>a title text to display for the operation (defaults to the report title)
     * </dl>
     * 
     * @param argName - The parameter name
     * @param argValue - The parameter value
     */
    @Override
    public void setParameter(String argName, String argValue) {
        if ("title".equalsIgnoreCase(argName)) {
            // title_ and message_ stay null unless configured; createModel then falls back to the
            // report's own title and prompt message.
            title_ = _formattables.getSimpleFormattable(argValue);
        } else if ("message".equalsIgnoreCase(argName)) {
            message_ = _formattables.getSimpleFormattable(argValue);
        } else if ("DisplayChain".equalsIgnoreCase(argName)) {
            displayOpChain_ = OpChainKey.valueOf(argValue);
        } else if ("SaveChain".equalsIgnoreCase(argName)) {
            saveOpChain_ = OpChainKey.valueOf(argValue);
        } else if ("PrintChain".equalsIgnoreCase(argName)) {
            printOpChain_ = OpChainKey.valueOf(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Method to create Model by getting the report info from the values passed to op and returns the
     * normalized Report Edit Model
     * 
     * @return the report edit model.
     */
    @Override
    protected FillReportEditModel createModel() {

        // REPORT_INFO must be in scope; if it is null, the next call throws.
        ReportInfo reportInfo = (ReportInfo) getScopedValue(ValueKeys.REPORT_INFO);
        IReportParams params = null;

        // If the data template cannot be unmarshalled, the error is logged, params stays null, and
        // the model is still built.
        try {
            DataTemplate dataTemplate = _reportMgr.unmarshalDataTemplate(reportInfo.getReportDefinition());
            params = ReportParams.make(dataTemplate);
        } catch (ReportException ex) {
            LOG.error("Failed to make report parameters", ex);
        }

        IFormattable title = title_ != null ? title_ : reportInfo.getReportTitle();
        IFormattable message = message_ != null ? message_ : reportInfo.getReportPromptMessage();

        return new FillReportEditModel(params, title, message);
    }

    /**
     * Method to get the DisplayOpChain value
     * 
     * @return the field value
     */
    protected OpChainKey getDisplayOpChain() {
        return displayOpChain_;
    }

    /**
     * Method to get the Form Key. Report Get Params in our case
     * 
     * @return the field value
     */
    @Override
    protected String getFormKey() {
        return "REPORT_GET_PARAMS";
    }

    /**
     * Method to get the SaveOpChain value
     * 
     * @return the field value
     */
    protected OpChainKey getSaveOpChain() {
        return saveOpChain_;
    }

    /**
     * Handles the response from the form.
     * 
     * @param argEvent - {@link IXstEvent}
     */
    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        if (argEvent instanceof IXstDataAction) {
            IXstDataAction action = (IXstDataAction) argEvent;
            IXstActionKey key = action.getActionKey();
            OpChainKey chainKey;
            boolean complete;
            // Only ACCEPT, SAVE and PRINT are handled. ACCEPT waits on the display chain, while
            // save and print complete this operation; any other key throws.
            if (key == XstDataActionKey.ACCEPT) {
                chainKey = displayOpChain_;
                complete = false;
            } else if (key == FormConstants.SAVE) {
                chainKey = saveOpChain_;
                complete = true;
            } else if (key == PRINT) {
                chainKey = printOpChain_;
                complete = true;
            } else {
                LOG.warn("unexpected data action " + key);
                throw new IllegalStateException("An unexpected data action was passed to this operation.");
            }
            IOpResponse response = null;
            ReportInfo reportInfo = (ReportInfo) getScopedValue(ValueKeys.REPORT_INFO);
            // Validation runs before populating, so an invalid date range leaves the parameter map
            // unchanged.
            if (validateReportInfo(reportInfo, argEvent)) {
                populateReportInfo(reportInfo, argEvent);
                // Clears the op state, including a VALIDATION_ERROR left by an earlier rejected
                // submission.
                setOpState(null);
                response = complete ? HELPER.getCompleteStackChainResponse(chainKey) : HELPER.getWaitStackChainResponse(chainKey);
            } else {
                // On an invalid date range the user is prompted, and the op state stays
                // VALIDATION_ERROR from validateReportInfo.
                response = HELPER.getPromptResponse(INVALID_DATE_RANGE_PARAMETER_PROMPT, new IFormattable[0]);
            }
            return response;
        }
        // Events that are not data actions are logged and ignored; the form keeps waiting.
        LOG.warn("unexpected event " + argEvent);
        return HELPER.waitResponse();
    }

    /**
     * Sets values from the form into the ReportInfo object
     * 
     * @param argReportInfo - {@link ReportInfo} object
     * @param argEvent - {@link IXstEvent}
     */
    protected void populateReportInfo(ReportInfo argReportInfo, IXstEvent argEvent) {
        // The event data must be this form's FillReportEditModel; anything else fails the cast.
        FillReportEditModel em = (FillReportEditModel) argEvent.getData();
        if (em.getParams() == null) {
            return;
        }
        IReportParam[] params = em.getParams().getReportParams();

        Map<String, Object> map = argReportInfo.getParameterMap();

        for (IReportParam p : params) {
            Object v = p.getActualValue();
            // A cleared parameter removes its own key and every derived key, so no stale value
            // stays in the map for it.
            if (v == null) {
                map.remove(p.getFieldKey());
                for (String m : p.getInvokeMethods()) {
                    map.remove(makeInvokedFieldName(p.getFieldKey(), m));
                }
            } else {

                map.put(p.getFieldKey(), v);

                for (String m : p.getInvokeMethods()) {
                    Object sv = null;
                    // A failing method chain is logged and treated as a null result. Only that
                    // derived key is removed, and the other parameters continue.
                    try {
                        sv = ObjectUtils.invokeMethodChain(m, v, "dtv.pos.reporting.PromptReportParametersOp.invokeMethods");
                    } catch (Exception ex) {
                        LOG.error("CAUGHT EXCEPTION", ex);
                    }

                    String invokedFieldName = makeInvokedFieldName(p.getFieldKey(), m);
                    if (sv == null) {
                        map.remove(invokedFieldName);
                    } else {
                        map.put(invokedFieldName, sv);
                    }
                }
            }
        }
    }

    /**
     * Validates User Input and returns the status. Returns false if any of the user input fails
     * validation.
     * 
     * @param argReportInfo - ReportInfo object
     * @param argEvent - {@link IXstEvent}
     * @return true - if the user input is valid else return false.
     */
    protected boolean validateReportInfo(ReportInfo argReportInfo, IXstEvent argEvent) {
        FillReportEditModel em = (FillReportEditModel) argEvent.getData();
        if (em.getParams() == null) {
            return true;
        }
        IReportParam[] params = em.getParams().getReportParams();
        for (IReportParam p : params) {
            if (p instanceof DateRangeReportParam) {
                DateRangeReportParam dateRange = (DateRangeReportParam) p;
                // Only an end date before the start date is rejected; equal dates pass.
                if (dateRange.getEndDate().before(dateRange.getStartDate())) {
                    setOpState(VALIDATION_ERROR);
                    return false;
                }
            }
        }
        return true;
    }

}
