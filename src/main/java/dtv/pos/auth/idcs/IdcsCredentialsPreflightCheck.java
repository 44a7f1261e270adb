package dtv.pos.auth.idcs;

import dtv.pos.framework.appmanagement.preflight.check.QueryReturnsNonEmptyPreFlightCheck;
import dtv.util.DateUtils;

import java.util.Map;

/**
 * Checks if Idcs Credentials are valid using a query that must return results
 * for the current system date.
 *
 */
public class IdcsCredentialsPreflightCheck extends QueryReturnsNonEmptyPreFlightCheck {

    @Override
    protected Map<String, Object> getQueryParameters() {
        Map<String, Object> map = super.getQueryParameters();
        // The current system date is added to the inherited parameters, so the query must return
        // rows for today.
        map.put("argSystemDate", DateUtils.getNewDate());
        return map;
    }
}
