package dtv.pos.framework.worker;

import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.IBusyState;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Runs its configured workers, in order, and is done.
 */
public class SimpleDoWorkOp extends Operation implements IWorkerOp {

    @Inject
    private IBusyState _busyState;

    private List<IWorker> _workers = new ArrayList<>();

    @Override
    public void setWorkers(List<IWorker> argWorkers) {
        _workers = (argWorkers == null) ? new ArrayList<>() : argWorkers;
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        return handleDoWork(argEvent);
    }

    /**
     * Runs the workers.
     * @param argEvent the event of the run
     * @return the response: the op is done
     */
    protected IOpResponse handleDoWork(IXstEvent argEvent) {
        for (IWorker worker : _workers) {
            if (worker.isLongRunning()) {
                _busyState.start(_formattables.getTranslatable(worker.getLongRunningMessage()));
            }
            worker.performWork();
        }
        return HELPER.completeResponse();
    }
}
