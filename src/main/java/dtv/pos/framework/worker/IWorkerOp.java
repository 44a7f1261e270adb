package dtv.pos.framework.worker;

import java.util.List;

/**
 * An op that runs configured workers.
 */
public interface IWorkerOp {

    /** @param argWorkers the workers, in the order they run */
    void setWorkers(List<IWorker> argWorkers);
}
