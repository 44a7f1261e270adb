package dtv.pos.order.maint;

import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.order.StatusRequestWorker;

/**
 * Operation that runs the status request worker for closing status requests of orders.
 *
 */
public class ProcessClosingStatusRequestsOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // run() is called directly on this thread, so the response completes only after the worker
        // finishes.
        StatusRequestWorker worker = new StatusRequestWorker(true);
        worker.run();

        return HELPER.completeResponse();
    }

}
