package dtv.pos.framework.op.req;

import dtv.pos.iframework.event.IXstEventListener;
import dtv.pos.iframework.op.req.IOpRequest;
import dtv.pos.iframework.reporting.IReportFill;

/**
 * Asks to fill a report in the background.
 */
public class RunReportRequest implements IOpRequest {

    private static final long serialVersionUID = 1L;

    private final transient IReportFill _fill;

    /**
     * @param argFill the report fill
     */
    public RunReportRequest(IReportFill argFill) {
        _fill = argFill;
    }

    @Override
    public void handleRequest(IXstEventListener argListener) {
        _fill.start();
    }
}
