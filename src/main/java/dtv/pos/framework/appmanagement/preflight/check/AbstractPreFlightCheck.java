package dtv.pos.framework.appmanagement.preflight.check;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.pos.framework.appmanagement.preflight.result.IPreFlightCheckResult;
import dtv.pos.framework.appmanagement.preflight.result.PreFlightCheckResult;
import dtv.util.config.ParameterConfig;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Base of the pre-flight checks: takes the configured parameters (parameter {@code FailureMessage}:
 * the translation key of the message of a failed check) and logs.
 */
public abstract class AbstractPreFlightCheck implements IPreFlightCheck {

    private String _failureMessage;

    /**
     * Sets a configured parameter.
     * @param argValue the parameter (name and value)
     */
    public void setParameter(ParameterConfig argValue) {
        if ("FailureMessage".equalsIgnoreCase(argValue.getName())) {
            _failureMessage = argValue.getValue().toString();
        }
        else {
            logger().warn("{} takes no parameter [{}] @@ {}", getClass().getName(), argValue,
                    argValue.getSourceDescription());
        }
    }

    /** @return the translation key of the message of a failed check, or null if none is configured */
    protected String getFailureMessage() {
        return _failureMessage;
    }

    /** @return a failed result with the configured failure message (else the check's name) */
    protected IPreFlightCheckResult getFailed() {
        FormattableFactory ff = FormattableFactory.getInstance();
        IFormattable msg = (_failureMessage == null)
                ? ff.getSimpleFormattable(getClass().getSimpleName() + " failed")
                : ff.getTranslatable(_failureMessage);
        return PreFlightCheckResult.getFailed(this, msg);
    }

    /**
     * Logs a finding of the check.
     * @param argMessage the finding
     */
    protected void log(String argMessage) {
        logger().warn(argMessage);
    }

    /**
     * Logs a finding of the check with its cause.
     * @param argMessage the finding
     * @param argCause the cause
     */
    protected void log(String argMessage, Throwable argCause) {
        logger().warn(argMessage, argCause);
    }

    /** @return the logger of the check */
    protected Logger logger() {
        return LogManager.getLogger(getClass());
    }
}
