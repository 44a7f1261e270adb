package dtv.pos.tender.paybylink;

import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

/** An operation to check and process the Adyen Pay by Link results. */
public class ProcessAdyenResultsOp extends Operation {

    @Inject
    private PayByLinkAdyenResultCheckTask _resultsProcessor;

    @Override
    public IOpResponse handleOpExec(final IXstEvent argEvent) {
        // If no checker is injected the operation does nothing, but it still completes so the
        // chain carries on.
        if(_resultsProcessor != null) {
            _resultsProcessor.checkAndProcessResults(true);
        }
        return HELPER.completeResponse();
    }
}
