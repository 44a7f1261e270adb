package dtv.pos.framework.worker;

import dtv.pos.common.OpExecutionException;

/**
 * Base of the workers: {@link #performWork()} runs {@link #performWorkImpl()} when the work
 * applies; a failure is passed on as an {@link OpExecutionException}.
 */
public abstract class WorkerAdapter implements IWorker {

    /**
     * Does the work.
     * @throws Exception when the work fails
     */
    protected abstract void performWorkImpl() throws Exception;

    @Override
    public void performWork() {
        if (!isApplicable()) {
            return;
        }
        try {
            performWorkImpl();
        }
        catch (RuntimeException ex) {
            throw ex;
        }
        catch (Exception ex) {
            throw new OpExecutionException(ex);
        }
    }

    /** @return true: by default the work always applies */
    @Override
    public boolean isApplicable() {
        return true;
    }

    /** @return false: by default the work is quick */
    @Override
    public boolean isLongRunning() {
        return false;
    }

    /** @return the message shown while the work runs long; by default the general one */
    @Override
    public String getLongRunningMessage() {
        return isLongRunning() ? "_processingPleaseWait" : null;
    }
}
