package dtv.pos.tender;

import dtv.pos.framework.appmanagement.preflight.result.IPreFlightCheckResult;
import dtv.pos.framework.appmanagement.preflight.result.PreFlightCheckResult;
import dtv.xst.cleandto.tnd.Tender;

import java.util.Collection;
import java.util.Set;

/**
 * Passes when every tender ID configured for the session exists among the known tenders. An empty
 * session set always passes, even when no tenders are known.
 */
public class SessionTendersAllValidPreflightCheck extends AbstractSessionTendersPreflightCheck {

    @Override
    protected IPreFlightCheckResult evaluateTendersResult(Collection<? extends Tender> argAllTenders,
            Set<String> argSessionTenders) {
        // Make sure there are tenders configured.  If not, note it as a failure
        if (!argSessionTenders.isEmpty() && argAllTenders.isEmpty()) {
            return getFailed();
        }

        // make sure ALL the configured tenders exist in the DB
        if (!argSessionTenders.isEmpty()) {
            for (String tenderId : argSessionTenders) {
                // Matches IDs with case-sensitive equals. The first configured ID that has no
                // match fails the whole check.
                if (!argAllTenders.stream().anyMatch(e -> e.getTenderId().equals(tenderId))) {
                    return getFailed();
                }
            }
        }

        return PreFlightCheckResult.getPassed(this);
    }

}
