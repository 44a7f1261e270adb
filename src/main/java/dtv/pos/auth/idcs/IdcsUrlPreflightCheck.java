package dtv.pos.auth.idcs;

import dtv.pos.framework.appmanagement.preflight.check.AbstractPreFlightCheck;
import dtv.pos.framework.appmanagement.preflight.result.IPreFlightCheckResult;
import dtv.pos.framework.appmanagement.preflight.result.PreFlightCheckResult;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Verifies the identity provider connection URL set in the system properties
 *
 */

public class IdcsUrlPreflightCheck extends AbstractPreFlightCheck {

    private static final String IDP_KEY = "idp.connectionURL";

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public IPreFlightCheckResult runCheck() {

        IPreFlightCheckResult result = PreFlightCheckResult.getPassed(this);
        // An unset property reaches isValid as null. The URL constructor rejects null with
        // MalformedURLException, so the check fails.
        if (!isValid(System.getProperties().getProperty(IDP_KEY))) {
            result = getFailed();
        }
        return result;
    }

    /**
     * Checks if a URL is of the correct format
     *
     * @return false if URL does not match the requirements
     */
    protected boolean isValid(String argUrl) {
        try {
            // The value must parse as a URL and also convert to a URI. Failing either step marks
            // it invalid.
            new URL(argUrl).toURI();
            return true;
        } catch (MalformedURLException | URISyntaxException e) {
            return false;
        }
    }

}
