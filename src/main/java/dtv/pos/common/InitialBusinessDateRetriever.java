package dtv.pos.common;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

import javax.inject.Inject;

import dtv.pos.iframework.security.StationState;
import dtv.pos.storecalendar.DateOutOfRangeException;
import dtv.util.DateUtils;
import dtv.util.DtvDate;

/**
 * The business date a register starts with: with rolling close the business date of the current
 * moment, else the station's business date.
 */
public class InitialBusinessDateRetriever {
    @Inject
    private BusinessDateHelper _businessDateHelper;
    @Inject
    private StationState _stationState;

    /**
     * @param argRetailLocationId the store
     * @param argWorkstationId the register
     * @return the initial business date
     * @throws DateOutOfRangeException when the store is closed on that date
     */
    public DtvDate calculateInitialBusinessDate(long argRetailLocationId, long argWorkstationId)
            throws DateOutOfRangeException {
        Date date;
        if (ConfigurationMgr.getRollingCloseType().enabled()) {
            BusinessDate optimal = _businessDateHelper.calculateOptimalBusinessDate(LocalDateTime.now(), (int) argRetailLocationId);
            if (optimal.getQualifier() == BusinessDateQualifier.STORE_CLOSED_DATE) {
                throw new DateOutOfRangeException("the store " + argRetailLocationId + " is closed on " + optimal.getBusinessDate());
            }
            date = Date.from(optimal.getBusinessDate().atStartOfDay(ZoneId.systemDefault()).toInstant());
        }
        else {
            date = DateUtils.clearTime(_stationState.getCurrentBusinessDate());
        }
        return new DtvDate(date);
    }
}
