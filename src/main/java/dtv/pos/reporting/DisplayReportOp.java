package dtv.pos.reporting;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.framework.reporting.type.ReportEventType;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;

/**
 * This is a form operation that preloads the data for the form for displaying report data and
 * handles form responses.
 * 
 * 
 */
public class DisplayReportOp extends AbstractFormOp<DisplayReportEditModel> {

    /*
     * (non-Javadoc)
     * 
     * @see dtv.pos.framework.op.AbstractFormOp#createModel()
     */
    @Override
    protected DisplayReportEditModel createModel() {
        // REPORT_INFO must already be in scope; if it is missing, the next line throws.
        ReportInfo reportInfo = (ReportInfo) getScopedValue(ValueKeys.REPORT_INFO);
        // The flag is stored as the string "true", not a boolean.
        reportInfo.setProperty("IS_REPORT_VIEW_FORM", "true");
        return new DisplayReportEditModel(reportInfo);
    }

    /*
     * (non-Javadoc)
     * 
     * @see dtv.pos.framework.op.AbstractFormOp#getFormKey()
     */
    @Override
    protected String getFormKey() {
        // Form key this operation shows; it must match a configured form.
        return "REPORT_VIEW";
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * dtv.pos.framework.op.AbstractFormOp#handleAfterDataAction(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    protected IOpResponse handleAfterDataAction(IXstEvent argEvent) {
        // After a data action the form is shown again in its initial state instead of completing.
        return handleInitialState();
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractFormOp#handleBeforeDataAction(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argEvent) {
        if (argEvent != null) {
            IXstEventType type = argEvent.getType();
            // A REPORT_READY event shows the form again in its initial state. Every other event,
            // including null, gets the default handling.
            if (type == ReportEventType.REPORT_READY) {
                return handleInitialState();
            }
        }
        return super.handleBeforeDataAction(argEvent);
    }

    /**
     * since reports are only made viewable by the form is doesn't wait for a response
     * @param argEvent {@link IXstEvent}
     */
    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        // Any response from the form completes the operation.
        return HELPER.completeResponse();
    }
}
