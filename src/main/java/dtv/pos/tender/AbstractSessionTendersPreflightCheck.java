package dtv.pos.tender;

import dtv.data2.access.IQueryResult;
import dtv.data2.access.QueryResultList;
import dtv.pos.framework.appmanagement.preflight.check.AbstractQueryPreFlightCheck;
import dtv.pos.framework.appmanagement.preflight.result.IPreFlightCheckResult;
import dtv.pos.iframework.security.StationState;
import dtv.xst.cleandto.tnd.Tender;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * This abstract class offers three abstract methods for classes extending this that want to check the difference
 * between the session tenders and available tenders.
 * <p>
 * ("Session tenders" differentiated from "available tenders" because discarded tender types and database tender types
 * that don't have corresponding configuration may not appear in the tender picker for a transaction)
 *
 */
public abstract class AbstractSessionTendersPreflightCheck extends AbstractQueryPreFlightCheck {

    @Inject
    private TenderHelper _tenderHelper;

    @Inject
    private StationState _stationState;

    /**
     * This method checks the inputted query results against the available tenders for the current workstation and
     * returns a pre-flight check result based on the results.
     *
     * @param argResult The {@link QueryResultList} of the query
     */
    @Override
    protected IPreFlightCheckResult checkQueryResults(Object argResult) {
        // The subclass decides the outcome from two inputs: every tender configured for this
        // workstation, and the distinct tender ids returned by the query.
        Collection<? extends Tender> allTenders = getAllTenders();
        Set<String> sessionTenders = getSessionTenders(argResult);
        return evaluateTendersResult(allTenders, sessionTenders);
    }

    /**
     * This method should be overridden by classes extending this abstract class to specify the resulting
     * {@link IPreFlightCheckResult} from the given available tenders and session tenders.
     *
     * @param allTenders the available tenders for the workstation
     * @param sessionTenders the session tenders for the current transaction type
     * @return the corresponding {@link IPreFlightCheckResult}
     */
    protected abstract IPreFlightCheckResult evaluateTendersResult(Collection<? extends Tender> allTenders,
            Set<String> sessionTenders);

    /**
     * Retrieves the all available tenders for the current workstation.
     *
     * @return a collection of available {@link Tender}s for the workstation
     */
    protected Collection<? extends Tender> getAllTenders() {
        // The workstation id is cast to long for the lookup, so the tenders always belong to the
        // current station.
        return _tenderHelper.getAllTenders((long) _stationState.getWorkstationId());
    }

    /**
     * Defaults to PREFLIGHT
     */
    @Override
    protected String getQueryPmType() {
        String pmType = super.getQueryPmType();
        // The fallback applies only when the superclass returns null; an empty string is kept as
        // it is.
        if (pmType == null) {
            pmType = "PREFLIGHT";
        }
        return pmType;
    }

    /**
     * Converts the given queryResult into a set of tender ids.
     *
     * @param argResult the result returned for a query
     * @return a set of session tender ids
     */
    protected Set<String> getSessionTenders(Object argResult) {
        // Never returns null. A result that is not a QueryResultList, or one with no rows, gives
        // an empty set.
        Set<String> retval = new HashSet<>();

        if (argResult instanceof QueryResultList) {
            QueryResultList<?> qrList = (QueryResultList<?>) argResult;
            // Every row must be an IQueryResult with a non-null "tenderId". Otherwise the cast or
            // toString throws. Duplicate ids collapse into one entry.
            qrList.stream().forEach(e -> retval.add(((IQueryResult) e).get("tenderId").toString()));
        }
        return retval;
    }
}
