package dtv.pos.framework.appmanagement.preflight.check;

import dtv.pos.framework.appmanagement.preflight.result.IPreFlightCheckResult;

/**
 * A check that the station's configuration and data are fit to work with (run and reported by the
 * configuration information MBean).
 */
public interface IPreFlightCheck {

    /** @return whether the check passed, and if not, why */
    IPreFlightCheckResult runCheck();
}
