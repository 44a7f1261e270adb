package dtv.pos.framework.logging;

/**
 * A log event worker that, when it applies, logs one message.
 */
public abstract class AbstractSimpleLogEventWorker extends AbstractLogEventWorker {

    /** @return the message to log (its text is logged) */
    protected abstract Object getLogMessage();

    @Override
    protected void performWorkImpl() {
        log(getLogMessage());
    }
}
