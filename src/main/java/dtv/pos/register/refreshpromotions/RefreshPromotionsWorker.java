/*
 * Scheduled task that compares the newest promotion update time in the database with the deal
 * space's last refresh time. It reloads the in-memory promotions when they are stale or when the
 * business date has changed. After each refresh it stores the current business date on the deal
 * space, which is the state that later runs compare against.
 */
package dtv.pos.register.refreshpromotions;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.IQueryResultList;
import dtv.data2.access.QueryKey;
import dtv.pos.iframework.security.StationState;
import dtv.pricing2.DealSpaceGlobal;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.xst.query.results.TimestampQueryResult;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Worker that runs to refresh the promotions cached in memory.
 */
public class RefreshPromotionsWorker implements Runnable {

    private static final Logger _logger = LogManager.getLogger(RefreshPromotionsWorker.class);

    /**
     * Debug enablement is read once at class load, so changing the log level later neither enables
     * nor silences these debug messages.
     */
    private static final boolean _debugLogging = _logger.isDebugEnabled();
    private final static IQueryKey<TimestampQueryResult> LATEST_UPDATE_DATE_PROMOTION =
            new QueryKey<TimestampQueryResult>("LATEST_UPDATE_DATE_PROMOTION", TimestampQueryResult.class);
    private final DealSpaceGlobal _dealSpaceGlobal;
    private final Integer _retailLocationId;
    private StationState _stationState;

    /**
     * Creates a new Refresh worker.
     *
     * @param argDealSpaceGlobal
     *            the DealSpace instance to use
     * @param argRtlLocId
     *            the RetailLocation ID to query against
     * @param argStationState
     *            the station state providing the current business date
     */
    public RefreshPromotionsWorker(DealSpaceGlobal argDealSpaceGlobal, Integer argRtlLocId, StationState argStationState) {
        this._dealSpaceGlobal = argDealSpaceGlobal;
        this._retailLocationId = argRtlLocId;
        this._stationState = argStationState;
    }

    @Override
    public void run() {
        if (_debugLogging) {
            _logger.debug("Running RefreshPromotionWorker...");
        }
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            // If the organization id property is absent or not numeric, parseLong throws, and the
            // catch below logs the error and ends the run without refreshing.
            params.put("argOrganizationId", Long.parseLong(System.getProperty("dtv.location.organizationId")));
            params.put("argRetailLocationId", this._retailLocationId);
            IQueryResultList<TimestampQueryResult> results = DataFactory.getObjectByQueryNoThrow(LATEST_UPDATE_DATE_PROMOTION, params);
            if (results != null) {
                for (TimestampQueryResult r : results) {
                    Date latestUpdateTimestamp = r.getLatestUpdateDate();
                    if (latestUpdateTimestamp != null) {
                        // Shift the update timestamp by the default time zone offset
                        int offset = TimeZone.getDefault().getOffset(latestUpdateTimestamp.getTime());
                        // The offset is taken at the timestamp's own instant. With a default zone
                        // of UTC+2 it is 7,200,000 ms, so an update at 10:00 becomes 12:00 before
                        // it is compared.
                        latestUpdateTimestamp = DateUtils.dateAdd(CalendarField.MILLISECOND, offset, latestUpdateTimestamp);
                        Date lastRefreshTimeForNewDealSpace = this._dealSpaceGlobal.getLastRefreshTimeForNewDealSpace();
                        Date lastRefreshBusinessDate = this._dealSpaceGlobal.getLastRefreshBusinessDate();
                        if (lastRefreshBusinessDate == null) {
                            lastRefreshBusinessDate = new Date(0);
                        }
                        // Without station state the current date is epoch. If no refresh date was
                        // recorded either, both dates are epoch and count as the same day, so only
                        // the timestamp test can trigger a refresh.
                        Date currentBusinessDate = new Date(0);
                        if (_stationState != null) {
                            currentBusinessDate = _stationState.getCurrentBusinessDate();
                        }
                        boolean isSameDay = DateUtils.isSameDay(lastRefreshBusinessDate, currentBusinessDate);
                        if (_debugLogging) {
                            _logger.debug("Last Update Time: " + latestUpdateTimestamp);
                            _logger.debug("Last Refresh Time: " + lastRefreshTimeForNewDealSpace);
                            _logger.debug("Last Refresh Business Date: " + lastRefreshBusinessDate);
                            _logger.debug("Current Business Date: " + currentBusinessDate);
                            _logger.debug("Is same day: " + isSameDay);
                        }
                        // A refresh happens on a newer database update, or on a rollover even with
                        // no new updates, for example a last refresh on day 1 while the station is
                        // now on day 2.
                        if (lastRefreshTimeForNewDealSpace.before(latestUpdateTimestamp) || !isSameDay) {
                            if (_debugLogging) {
                                _logger.debug("Refreshing deal promotions ...");
                            }
                            this._dealSpaceGlobal.refresh();
                            if (_debugLogging) {
                                _logger.debug("Refreshing deal promotions finish");
                            }
                            // The date is recorded only after the refresh, so later runs on the
                            // same business date depend on the timestamp comparison alone.
                            this._dealSpaceGlobal.setLastRefreshBusinessDate(currentBusinessDate);
                        }
                    }
                }
            }
        }
        catch (Exception ex) {
            // Every failure is logged and swallowed so that nothing escapes run. On a
            // ScheduledExecutorService, an exception that escaped would suppress all later runs.
            _logger.error("An error occurred refresh promotions.", ex);
        }

    }

}
