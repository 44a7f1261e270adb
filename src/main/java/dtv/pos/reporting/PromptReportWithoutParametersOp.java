/*
 * Prompts for a report that takes no parameters, with the report title as the prompt argument, and
 * turns the chosen action into an operation chain. ACCEPT stacks the display chain with a wait
 * response, while SAVE and PRINT stack their chains with a complete response. Any other data
 * action throws, and events that are not data actions are logged while the op keeps waiting.
 */
package dtv.pos.reporting;

import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This operation provides a prompt for a report without parameters. The user may then save, print,
 * or display the report.
 * 
 * 
 */
public class PromptReportWithoutParametersOp extends AbstractPromptOp {

    /**
     * Matched by reference against the action key in handlePromptResponse to pick the print chain.
     */
    protected static final IXstDataActionKey PRINT = XstDataActionKey.valueOf("PRINT");

    private static final Logger logger_ = LogManager.getLogger(PromptReportWithoutParametersOp.class);

    /**
     * Fixed defaults; nothing in this class reassigns the three chain keys.
     */
    private OpChainKey displayOpChain_ = OpChainKey.valueOf("REPORT_FILL_AND_DISPLAY");
    private OpChainKey saveOpChain_ = OpChainKey.valueOf("REPORT_SAVE");
    private OpChainKey printOpChain_ = OpChainKey.valueOf("REPORT_FILL_AND_PRINT");

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return "REPORT_WITHOUT_PARAMS";
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        if (argEvent instanceof IXstDataAction) {
            IXstDataAction action = (IXstDataAction) argEvent;
            IXstActionKey key = action.getActionKey();
            OpChainKey chainKey;
            // Only display leaves this op waiting after stacking its chain; save and print
            // complete it.
            boolean complete;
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
                logger_.warn("unexpected data action " + key);
                // There is no fallback chain, so any key other than the three is an error.
                throw new IllegalStateException("An unexpected data action was passed to this operation.");
            }
            ReportInfo reportInfo = (ReportInfo) getScopedValue(ValueKeys.REPORT_INFO);
            // Runs before the chain is stacked, so an overriding subclass can fill values the
            // stacked chain will read.
            populateReportInfo(reportInfo, argEvent);
            // Clears the op state before control passes to the stacked chain.
            setOpState(null);
            IOpResponse response =
                    complete ? HELPER.getCompleteStackChainResponse(chainKey) : HELPER.getWaitStackChainResponse(chainKey);
            return response;
        }
        logger_.warn("unexpected event " + argEvent);
        return HELPER.waitResponse();
    }

    /** {@inheritDoc} */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        ReportInfo info = (ReportInfo) getScopedValue(ValueKeys.REPORT_INFO);
        // Needs REPORT_INFO in scope; a null value here throws NullPointerException.
        return new IFormattable[] { info.getReportTitle() };
    }

    /**
     * Hook for populating the ReportInfo object; this implementation sets no values.
     * 
     * @param argReportInfo The ReportInfo object to populate
     * @param argEvent The event
     */
    protected void populateReportInfo(ReportInfo argReportInfo, IXstEvent argEvent) {
        // The returned map is not used here.
        argReportInfo.getParameterMap();
    }
}
