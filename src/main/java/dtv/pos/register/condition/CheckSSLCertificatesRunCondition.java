package dtv.pos.register.condition;

import dtv.data2.access.DataFactory;
import dtv.data2.access.DefaultQueryResult;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.IQueryResultList;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.systemcycle.StateJournalHelper;
import dtv.pos.framework.systemcycle.StateJournalType;
import dtv.pos.framework.systemcycle.WorkstationStateType;
import dtv.pos.iframework.security.StationState;
import dtv.util.DateUtils;
import dtv.xst.dao.loc.IStateJournal;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Runs when SSL certificate checking is enabled and the workstation is opened for the first time
 * on the current day.
 */
public class CheckSSLCertificatesRunCondition implements ICheckRunCondition {
    private static final Logger _logger = LogManager.getLogger(CheckSSLCertificatesRunCondition.class);

    @Inject
    protected StationState _stationState;
    @Inject
    private StateJournalHelper _stateJournalHelper;

    @Override
    public boolean shouldRunImp() {
        // Boolean.getBoolean reads a JVM system property and is true only when it equals "true",
        // ignoring case; any other value skips the check.
        if (Boolean.getBoolean("ssl.certificate.check.enabled")) {
            // Check if the last time stamp of logged in work station is today
            try {
                Date today = getCurrenWorkStationOpenDate();
                // Both dates have their time cleared, so the comparison is by day: an open today
                // at 09:15 after a last open yesterday at 18:00 runs the check.
                Date lastOpenDate = getLastWorkStationOpenDate();
                // If this is the 1st time the workstation is logged in today
                if (lastOpenDate == null || today.after(lastOpenDate)) {
                    return true;
                } else {
                    // Workstation has been logged in today
                    return false;
                }
            } catch (Exception ex) {
                // Any failure, including a failed journal lookup, means the check does not run.
                _logger.warn("Error " + ex);
                return false;
            }
        } else {
            return false;
        }
    }

    private Date getCurrenWorkStationOpenDate() {
        // Reads the state journal for this location and workstation; a failed lookup surfaces as
        // an exception that shouldRunImp catches.
        IStateJournal workstationState = _stateJournalHelper.lookupStateJournal(StateJournalType.WKSTN_STATE,
                _stationState.getRetailLocationId(), _stationState.getWorkstationId());
        return DateUtils.clearTime(workstationState.getTimeStamp());
    }

    /**
     * @return the date of the last recorded workstation open, or null if none is found
     */
    private Date getLastWorkStationOpenDate() {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argRetailLocationId", _stationState.getRetailLocationId());
        params.put("argSJTypeWkstnState", StateJournalType.WKSTN_STATE.getName());
        params.put("argSJWkstnState", WorkstationStateType.OPEN.getName());

        try {
            IQueryKey<DefaultQueryResult> query = new QueryKey<>("COUNTRYPACK.WKSTN_LAST_OPEN_TIMESTAMP",
                    DefaultQueryResult.class);
            IQueryResultList<DefaultQueryResult> results = DataFactory.getObjectByQueryNoThrow(query, params);
            // No recorded open yields null, which the caller treats as the first open of the day.
            if (results.isEmpty()) {
                return null;
            } else {
                DefaultQueryResult first = results.get(0);
                return DateUtils.clearTime((Date) first.get("Date"));
            }
        } catch (Exception e) {
            // A failed query is also treated as no prior open, so the check runs rather than being
            // skipped.
            return null;
        }
    }
}
