package dtv.pos.framework.logging;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The flow log of the station: one line per step of the work (ops run, calculations, customer
 * decisions), in the log category {@code dtv.pos.flow}. A singleton (injected).
 */
public class ProcessLogger {

    private static final Logger flowLogger_ = LogManager.getLogger("dtv.pos.flow");

    /**
     * Logs a significant event (a transaction begins or ends, the application mode changes) as a
     * banner line.
     * @param argMessage the event
     */
    public static void logSignificantEvent(String argMessage) {
        flowLogger_.info("********** {} **********", argMessage);
    }

    /**
     * Logs a step at level INFO.
     * @param argName the step (op, worker, subject)
     * @param argMessage what happened
     * @param argData the data it concerns, or null
     * @param argFlag a short mark of the kind of step (e.g. "+" done, "X" refused), or null
     * @param argDetail more detail, or null
     */
    public void info(String argName, String argMessage, Object argData, String argFlag, String argDetail) {
        if (flowLogger_.isInfoEnabled()) {
            flowLogger_.info(format(argName, argMessage, argData, argFlag, argDetail));
        }
    }

    /**
     * Logs a step at level WARN.
     * @param argName the step (op, worker, subject)
     * @param argMessage what happened
     * @param argData the data it concerns, or null
     * @param argFlag a short mark of the kind of step, or null
     * @param argDetail more detail, or null
     */
    public void warn(String argName, String argMessage, Object argData, String argFlag, String argDetail) {
        flowLogger_.warn(format(argName, argMessage, argData, argFlag, argDetail));
    }

    private static String format(String argName, String argMessage, Object argData, String argFlag,
            String argDetail) {
        StringBuilder sb = new StringBuilder();
        if (argFlag != null && !argFlag.isEmpty()) {
            sb.append('[').append(argFlag).append("] ");
        }
        sb.append(argName);
        if (argMessage != null && !argMessage.isEmpty()) {
            sb.append(": ").append(argMessage);
        }
        if (argData != null) {
            sb.append(" {").append(argData).append('}');
        }
        if (argDetail != null && !argDetail.isEmpty()) {
            sb.append(" - ").append(argDetail);
        }
        return sb.toString();
    }
}
