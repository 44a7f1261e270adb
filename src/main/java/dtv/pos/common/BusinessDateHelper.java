package dtv.pos.common;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

import javax.inject.Inject;

import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.systemcycle.StateJournalHelper;
import dtv.pos.framework.systemcycle.StateJournalType;
import dtv.pos.iframework.security.StationState;
import dtv.pos.storecalendar.DateOutOfRangeException;
import dtv.pos.storecalendar.IStoreCalendar;
import dtv.pos.storecalendar.OperationRestrictedException;

/**
 * Business dates of the station. A business date's period runs from the store open time
 * (setting StoreOpenTime) of that day to the store open time of the next day, plus the close grace
 * period (setting StoreCloseGracePeriod, minutes).
 */
public class BusinessDateHelper {
    @Inject
    private IStoreCalendar _storeCalendar;
    @Inject
    private SysConfigAccessor _sysConfig;
    @Inject
    private StationState _stationState;
    @Inject
    private StateJournalHelper _stateJournalHelper;

    /**
     * Sets the station's business date, when the calendar lets it be set and the store is not
     * scheduled to be closed on it.
     *
     * @param argStationState the station
     * @param argBusinessDate the new business date
     * @throws DateOutOfRangeException when the store is closed on the date
     * @throws OperationRestrictedException when the business date may not be set
     */
    public void updateBusinessDate(StationState argStationState, Date argBusinessDate)
            throws DateOutOfRangeException, OperationRestrictedException {
        if (!_storeCalendar.isBusinessDateSettable()) {
            throw new OperationRestrictedException("the business date may not be set");
        }
        if (_storeCalendar.isScheduledCloseDate(argBusinessDate, argStationState.getRetailLocationId())) {
            throw new DateOutOfRangeException("the store is closed on " + argBusinessDate);
        }
        forceUpdateBusinessDate(argStationState, argBusinessDate);
        // recorded, so that the register takes it up again when it starts (SynchStateJournalOp)
        _stateJournalHelper.writeStateJournal(StateJournalType.BUSINESS_DATE, argStationState.getRetailLocationId(),
                argStationState.getWorkstationId(), null, argStationState.getCurrentBusinessDate());
    }

    /**
     * Sets the station's business date without checks (the store already uses it).
     *
     * @param argStationState the station
     * @param argBusinessDate the new business date
     */
    public void forceUpdateBusinessDate(StationState argStationState, Date argBusinessDate) {
        argStationState.setCurrentBusinessDate(argBusinessDate);
    }

    /**
     * The business date a moment belongs to: its day, or the day before when it is before the store
     * open time.
     *
     * @param argNow the moment
     * @param argRetailLocationId the store
     * @return the date, qualified as eligible or as a store closed date
     */
    public BusinessDate calculateOptimalBusinessDate(LocalDateTime argNow, int argRetailLocationId) {
        LocalDate date = argNow.toLocalDate();
        if (argNow.toLocalTime().isBefore(_sysConfig.getStoreOpenTime())) {
            date = date.minusDays(1);
        }
        BusinessDateQualifier q = isClosed(date, argRetailLocationId) ? BusinessDateQualifier.STORE_CLOSED_DATE
                : BusinessDateQualifier.ELIGIBLE_FOR_REGISTER_OPEN;
        return new BusinessDate(date, q);
    }

    /**
     * The business date the station has, qualified by whether it may still be used at a moment.
     *
     * @param argNow the moment
     * @param argRetailLocationId the store
     * @return the date and its qualifier
     */
    public BusinessDate calculateAssignedBusinessDate(LocalDateTime argNow, int argRetailLocationId) {
        Date current = _stationState.getCurrentBusinessDate();
        LocalDate date = toLocalDate(current);
        BusinessDateQualifier q;
        if (isClosed(date, argRetailLocationId)) {
            q = BusinessDateQualifier.STORE_CLOSED_DATE;
        }
        else if (inExpiredPeriod(current, argNow, argRetailLocationId)) {
            q = BusinessDateQualifier.BUSINESS_PERIOD_ENDED;
        }
        else {
            q = BusinessDateQualifier.ELIGIBLE_FOR_REGISTER_OPEN;
        }
        return new BusinessDate(date, q);
    }

    /**
     * @param argBusinessDate a business date
     * @param argNow a moment
     * @param argRetailLocationId the store
     * @return whether the moment is after the end of the date's business period
     */
    public boolean inExpiredPeriod(Date argBusinessDate, LocalDateTime argNow, int argRetailLocationId) {
        return argNow.isAfter(getPeriodEnd(toLocalDate(argBusinessDate)));
    }

    /**
     * @param argBusinessDate a business date
     * @param argNow a moment
     * @param argRetailLocationId the store
     * @return whether the moment is in the last minutes (setting StoreCloseWarningPeriod) before the
     *         date's close, the store open time of the next day
     */
    public boolean inWarningPeriod(Date argBusinessDate, LocalDateTime argNow, int argRetailLocationId) {
        LocalDateTime close = getCloseTime(toLocalDate(argBusinessDate));
        return !argNow.isBefore(close.minusMinutes(_sysConfig.getStoreCloseWarningPeriod())) && argNow.isBefore(close);
    }

    /**
     * @param argBusinessDate a business date
     * @param argNow a moment
     * @param argRetailLocationId the store
     * @return whether the moment is after the date's close but still in the close grace period
     */
    public boolean inGracePeriod(Date argBusinessDate, LocalDateTime argNow, int argRetailLocationId) {
        LocalDate date = toLocalDate(argBusinessDate);
        return !argNow.isBefore(getCloseTime(date)) && !argNow.isAfter(getPeriodEnd(date));
    }

    /**
     * @param argBusinessDate a business date
     * @return its business period as text ("start - end")
     */
    public String getDateTimeRange(Date argBusinessDate) {
        LocalDate date = toLocalDate(argBusinessDate);
        IFormatter f = FormatterFactory.getInstance().getFormatter(FormatterType.DATE_TIME_SHORT);
        return f.format(date.atTime(_sysConfig.getStoreOpenTime()), OutputContextType.VIEW) + " - "
                + f.format(getPeriodEnd(date), OutputContextType.VIEW);
    }

    private LocalDateTime getPeriodEnd(LocalDate argDate) {
        return getCloseTime(argDate).plusMinutes(_sysConfig.getStoreCloseGracePeriod());
    }

    private LocalDateTime getCloseTime(LocalDate argDate) {
        return argDate.plusDays(1).atTime(_sysConfig.getStoreOpenTime());
    }

    private boolean isClosed(LocalDate argDate, int argRetailLocationId) {
        return _storeCalendar.isScheduledCloseDate(Date.from(argDate.atStartOfDay(ZoneId.systemDefault()).toInstant()),
                argRetailLocationId);
    }

    private static LocalDate toLocalDate(Date argDate) {
        return argDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
