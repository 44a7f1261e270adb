package dtv.pos.framework.appmanagement.preflight.result;

import dtv.i18n.IFormattable;

/**
 * The result of a pre-flight check.
 */
public interface IPreFlightCheckResult {

    /** @return true if the check passed */
    boolean isValid();

    /** @return why the check failed (null if it passed) */
    IFormattable getMessage();
}
