package dtv.pos.framework.systemcycle;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.iframework.security.StationState;
import dtv.util.DateUtils;
import dtv.util.IDateProvider;
import dtv.util.IDateTimeProvider;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

/**
 * Gives the date of the transactions: the station's business date with the time of day of now,
 * or the system date when the configuration says so.
 */
public class TransDateProvider implements IDateProvider, IDateTimeProvider {

    @Inject
    private StationState _stationState;

    /** @return true if the transactions take the system date rather than the business date */
    public boolean getUseSystemDate() {
        return ConfigurationMgr.useSystemDate();
    }

    @Override
    public Date getDate() {
        return getDateTime();
    }

    @Override
    public Date getDateTime() {
        Date now = DateUtils.getNewDate();
        if (getUseSystemDate()) {
            return now;
        }
        Calendar time = Calendar.getInstance();
        time.setTime(now);
        Calendar date = Calendar.getInstance();
        date.setTime(_stationState.getCurrentBusinessDate());
        date.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
        date.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
        date.set(Calendar.SECOND, time.get(Calendar.SECOND));
        date.set(Calendar.MILLISECOND, time.get(Calendar.MILLISECOND));
        return date.getTime();
    }
}
