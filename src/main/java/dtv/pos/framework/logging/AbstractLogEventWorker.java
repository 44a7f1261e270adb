package dtv.pos.framework.logging;

import dtv.pos.framework.worker.AbstractWorker;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A worker that checks a condition of the system (e.g. at store close) and writes what it finds to
 * the log as a warning event.
 */
public abstract class AbstractLogEventWorker extends AbstractWorker {

    /**
     * Writes an event to the log, under the worker's class.
     * @param argMessage the event (its text is logged)
     */
    protected void log(Object argMessage) {
        Logger logger = LogManager.getLogger(getClass());
        logger.warn(String.valueOf(argMessage));
    }
}
