/*
 * Passes only when the query result is a non-empty collection; any other result yields the failure
 * built by the base class.
 */
package dtv.pos.framework.appmanagement.preflight.check;

import dtv.pos.framework.appmanagement.preflight.result.IPreFlightCheckResult;
import dtv.pos.framework.appmanagement.preflight.result.PreFlightCheckResult;

import java.util.Collection;

/**
 * Passes when the configured query finds at least one row.
 */
public class QueryReturnsNonEmptyPreFlightCheck extends AbstractQueryPreFlightCheck {

    @Override
    protected IPreFlightCheckResult checkQueryResults(Object argResult) {
        // instanceof is false for null, so a null result also fails.
        if (argResult instanceof Collection && !((Collection<?>) argResult).isEmpty()) {
            return PreFlightCheckResult.getPassed(this);
        }
        return getFailed();
    }
}
