package dtv.pos.hardware.op;

import dtv.hardware.IHardwareMgr;
import dtv.hardware.sigcap.SigCapException;
import dtv.util.TypeSafeMapKey;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Clients can extend this class to make use of the signature capture
 * hardware device. This implementation tries to insulate the underlying
 * device interactions from the configuration front-end.
 *
 */
public class CaptureSignatureOp extends AbstractCaptureSignatureOp {
    private static final Logger logger_ = LogManager.getLogger(CaptureSignatureOp.class);

    @Inject private IHardwareMgr _hardwareMgr;

    @Override
    protected void beginCapture(final Map<TypeSafeMapKey<?>,Object> argParams) throws SigCapException {
        // Runs on a worker thread so execute can bound the device call with a timeout.
        FutureTask<Boolean> ft = new FutureTask<>(new Callable<Boolean>() {
            @Override
            public Boolean call() throws SigCapException {
                _hardwareMgr.getSigCap().beginCapture(argParams);
                return Boolean.TRUE;
            }
        });

        execute(ft);
    }

    @Override
    protected void endCapture(final boolean argWait) {
        Callable<Boolean> worker = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                _hardwareMgr.getSigCap().endCapture(argWait);
                return Boolean.TRUE;
            }
        };

        try {
            if (argWait) {
                // When waiting, endCapture runs on the calling thread with no timeout; otherwise
                // it is bounded like beginCapture. Failures on either path are only logged.
                worker.call();
            } else {
                FutureTask<Boolean> ft = new FutureTask<>(worker);
                execute(ft);
            }
        } catch (Exception ex) {
            logger_.error("CAUGHT EXCEPTION", ex);
        }
    }

    protected void execute(FutureTask<Boolean> task) throws SigCapException {
        // A new single-thread executor is made per call and shut down in finally. shutdown does
        // not interrupt a task still running after a timeout.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            executor.execute(task);
            // Blocks for up to 10 seconds. A timeout, interruption or device failure is rethrown
            // as a SigCapException built from the exception's cause, or from the exception itself
            // when it has none; the task is then cancelled so a running device call is interrupted.
            task.get(10, TimeUnit.SECONDS);
        } catch (Exception ex) {
            logger_.error("CAUGHT EXCEPTION", ex);
            task.cancel(true);
            throw SigCapException.toSigCapException((ex.getCause() != null) ? ex.getCause() : ex);
        } finally {
            executor.shutdown();
        }
    }
}
