/*
 * Fails the pre-flight stage when an auth method code that the auth factory reports as enabled has
 * no auth process behind it. Each such code is collected and logged as an error. Disabled codes
 * are never looked up.
 */
package dtv.pos.tender;

import dtv.pos.framework.appmanagement.preflight.check.AbstractPreFlightCheck;
import dtv.pos.framework.appmanagement.preflight.result.IPreFlightCheckResult;
import dtv.pos.framework.appmanagement.preflight.result.PreFlightCheckResult;
import dtv.tenderauth.IAuthFactory;
import dtv.tenderauth.IAuthProcess;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Pre-flight check that fails when an enabled auth method code
 * has no usable auth process.
 */
public class PciScopePreFlightCheck extends AbstractPreFlightCheck {
    private static final Logger _logger = LogManager.getLogger(PciScopePreFlightCheck.class);
    @Inject private IAuthFactory _authFactory;

    @Override
    public IPreFlightCheckResult runCheck() {
        // Collects every offending code, so all of them are logged in one pass rather than
        // stopping at the first.
        List<String> invalid = new LinkedList<String>();
        for(String code : _authFactory.getAuthMethodCodes()) {
            if(_authFactory.isAuthProcessEnabled(code)) {
                IAuthProcess authProcess = _authFactory.getAuthProcess(code);
                if(authProcess == null) {
                    invalid.add(code);
                    _logger.error("Invalid AUTH_MTHD_CODE detected: " + code);
                }
            }
        }
        if(invalid.isEmpty()) {
            return PreFlightCheckResult.getPassed(this);
        }
        // This is the superclass's failed result, so the collected codes reach only the log.
        return getFailed();
    }
}
