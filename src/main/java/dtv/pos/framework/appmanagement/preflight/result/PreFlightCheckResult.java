package dtv.pos.framework.appmanagement.preflight.result;

import dtv.i18n.IFormattable;
import dtv.pos.framework.appmanagement.preflight.check.IPreFlightCheck;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A passed or failed pre-flight check; failures are logged.
 */
public final class PreFlightCheckResult implements IPreFlightCheckResult {

    private static final Logger logger_ = LogManager.getLogger(PreFlightCheckResult.class);

    private final boolean _valid;
    private final IFormattable _message;

    private PreFlightCheckResult(boolean argValid, IFormattable argMessage) {
        _valid = argValid;
        _message = argMessage;
    }

    /**
     * @param argCheck the check that passed
     * @return a passed result
     */
    public static IPreFlightCheckResult getPassed(IPreFlightCheck argCheck) {
        logger_.debug("pre-flight check {} passed", argCheck.getClass().getName());
        return new PreFlightCheckResult(true, null);
    }

    /**
     * @param argCheck the check that failed
     * @param argMessage why
     * @return a failed result
     */
    public static IPreFlightCheckResult getFailed(IPreFlightCheck argCheck, IFormattable argMessage) {
        logger_.warn("pre-flight check {} failed: {}", argCheck.getClass().getName(), argMessage);
        return new PreFlightCheckResult(false, argMessage);
    }

    @Override
    public boolean isValid() {
        return _valid;
    }

    @Override
    public IFormattable getMessage() {
        return _message;
    }
}
