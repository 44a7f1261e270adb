/*
 * Starts the configured report group in the background and completes at once. On a configuration
 * error it shows an error prompt, and completes on the next execution instead of retrying.
 * setParameter must supply GroupName, and optionally ErrorMessagePrompt, before the operation
 * executes. SHOWING_PROMPT is the only state this class sets, and only on the error path.
 */
package dtv.pos.reporting.run;

import dtv.i18n.IFormattable;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.reporting.config.ReportingConfigException;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.reporting.IReportMgr;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Runs all reports to be run automatically for the group configured.
 */
public class RunReportGroupOp extends Operation {
    private static final Logger logger_ = LogManager.getLogger(RunReportGroupOp.class);
    /**
     * Held per instance and compared by identity in handleOpExec.
     */
    private final IOpState SHOWING_PROMPT = new OpState("SHOWING_PROMPT");

    private String groupName_;
    private IFormattable errorMessagePrompt_;

    @Inject
    private IReportMgr _reportMgr;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // If showing a prompt, simply complete the operation.
        if (getOpState() == SHOWING_PROMPT) {
            // Second pass after the error prompt: the group is not run again.
            return HELPER.completeResponse();
        }

        // Perform the action itself
        try {
            // groupName_ is null if no GroupName parameter was given.
            _reportMgr.runBackgroupReportGroup(groupName_);
            // Report work in the background without holding the screen.
            return HELPER.completeResponse();
        } catch (ReportingConfigException ex) {
            logger_.error("CAUGHT EXCEPTION", ex);
            IFormattable msg;
            // A configured prompt overrides the default _reportGroupWillNotRun text.
            if (errorMessagePrompt_ == null) {
                msg = _formattables.getTranslatable("_reportGroupWillNotRun");
            } else {
                msg = errorMessagePrompt_;
            }
            // The state must be set before the error response is returned, so that the next
            // execution takes the early-complete branch.
            setOpState(SHOWING_PROMPT);
            return HELPER.getErrorResponse(msg);
        }
    }

    @Override public void setParameter(String argName, String argValue) {
        // Parameter names are matched ignoring case; any other name goes to the superclass.
        if ("GroupName".equalsIgnoreCase(argName)) {
            groupName_ = argValue;
        } else if ("ErrorMessagePrompt".equalsIgnoreCase(argName)) {
            // The text is wrapped with getSimpleFormattable, not looked up as a translation key
            // like the default message.
            errorMessagePrompt_ = _formattables.getSimpleFormattable(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }
}
