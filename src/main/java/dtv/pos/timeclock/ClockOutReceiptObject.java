/*
 * Gathers the data printed on a clock-out receipt. Given a timecard entry and the clock-out
 * transaction, it loads the employee party plus that employee's entries for the entry's business
 * date and for the store-calendar week containing it. Each duration is converted from milliseconds
 * to hours rounded to two places. Everything is computed once in the constructor, after injection
 * has been forced, and the getters only return the stored results. The daily list holds one
 * TimecardObject per entry, the weekly list one summary per business date in date order, alongside
 * the distinct work codes seen that day.
 */
package dtv.pos.timeclock;

import dtv.pos.customer.ICustomerHelper;
import dtv.pos.iframework.security.StationState;
import dtv.pos.storecalendar.IStoreCalendar;
import dtv.pos.storecalendar.StoreCalendarException;
import dtv.util.DateRange;
import dtv.util.DateUtils;
import dtv.util.NumberUtils;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.hrs.IWorkCodes;
import dtv.xst.dao.loc.RetailLocationId;
import dtv.xst.dao.thr.ITimecardEntry;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ClockOutReceiptObject {

    /**
     * Logger
     */
    private static final Logger LOG = LogManager.getLogger(ClockOutReceiptObject.class);

    private ITimecardEntry currentClockOutEntry_;

    /**
     * One wrapper per entry of the current business date; after construction it is an empty list
     * rather than null when there are no entries.
     */
    private List<TimecardObject> dailyTimecardEntries_;

    /**
     * Stays null when the week range cannot be determined or no weekly entries are found.
     */
    private List<DailyTimecardSummaryObject> weeklyEntries_;

    /**
     * Distinct by work code string; stays null when the day has no entries.
     */
    private List<IWorkCodes> workCodes_;

    /**
     * Sum of the per-entry hours, each already rounded to two places.
     */
    private BigDecimal dailyTotalHrs_;

    /**
     * Zero when the week has no entries, but left null when the store calendar lookup fails.
     */
    private BigDecimal weeklyTotalHrs_;

    private IParty employeeParty_;

    private final IPosTransaction clockoutTransaction;

    @Inject
    private ICustomerHelper _customerHelper;

    @Inject
    private TimeclockHelper _tcHelper;

    @Inject
    private StationState _stationState;

    @Inject
    private IStoreCalendar _storeCalendar;

    public ClockOutReceiptObject(ITimecardEntry argTimecardEntry, IPosTransaction argTransaction) {
        super();
        // Injection must come before setCurrentClockOutEntry, which immediately uses the injected
        // helper, station state and store calendar.
        InjectionHammer.forceAtInjectProcessing(this);
        setCurrentClockOutEntry(argTimecardEntry);
        clockoutTransaction = argTransaction;

    }

    public Date getCurrentBusinessDate() {
        return getCurrentClockOutEntry().getBusinessDate();
    }

    public ITimecardEntry getCurrentClockOutEntry() {
        return currentClockOutEntry_;
    }

    public List<TimecardObject> getDailyTimecardEntries() {
        return dailyTimecardEntries_;
    }

    public BigDecimal getDailyTotalHours() {
        return dailyTotalHrs_;
    }

    public String getEmployeeId() {
        return (currentClockOutEntry_ == null) ? "" : currentClockOutEntry_.getEmployeeId();
    }

    public String getEmployeeName() {
        return _customerHelper.getCustomerDisplayName(employeeParty_);
    }

    public long getRetailLocationId() {
        return getCurrentClockOutEntry().getRetailLocationId();
    }

    /**
     * Builds a new id object from the entry's organization and location on every call.
     */
    public RetailLocationId getRetailLocationIdObject() {
        RetailLocationId id = new RetailLocationId();
        id.setOrganizationId(getCurrentClockOutEntry().getOrganizationId());
        id.setRetailLocationId(getCurrentClockOutEntry().getRetailLocationId());
        return id;
    }

    public BigDecimal getTotalWeeklyHours() {
        return weeklyTotalHrs_;
    }

    public IPosTransaction getTransaction() {
        return clockoutTransaction;
    }

    public List<DailyTimecardSummaryObject> getWeeklyEntries() {
        return weeklyEntries_;
    }

    public List<IWorkCodes> getWorkCodes() {
        return workCodes_;
    }

    public long getWorkstationId() {
        return getCurrentClockOutEntry().getWorkstationId();
    }

    /**
     * Populate timecard objects object from timecard entries.
     *
     * @param argEntries list of timecard entries
     */
    private void populateTimecardObjects(List<ITimecardEntry> argEntries) {
        dailyTotalHrs_ = BigDecimal.ZERO;
        dailyTimecardEntries_ = new ArrayList<>();

        // For null or empty input the daily total stays zero and the list empty, while workCodes_
        // is not assigned.
        if (argEntries == null || argEntries.isEmpty()) {
            return;
        }

        TimecardObject timeObj = null;
        BigDecimal hrs = null;
        Map<String, IWorkCodes> map = new HashMap<>();
        IWorkCodes workCode = null;

        for (ITimecardEntry entry : argEntries) {
            workCode = entry.getWorkCode();
            if (workCode != null) {
                // putIfAbsent keeps the first work code object seen for each code string.
                map.putIfAbsent(workCode.getWorkCode(), workCode);
            }
            // Durations are in milliseconds: 9,000,000 ms gives 2.50 hours and 5,000,000 ms gives
            // 1.3888…, rounded half up to 1.39; because each entry is rounded before summing,
            // three 20-minute entries total 0.99, not 1.00.
            hrs = BigDecimal.valueOf(entry.getDuration()).divide(DateUtils.MILLIS_PER_HOUR, 2,
                    RoundingMode.HALF_UP);

            timeObj = new TimecardObject(entry, hrs);
            dailyTimecardEntries_.add(timeObj);
            dailyTotalHrs_ = dailyTotalHrs_.add(hrs);
        }
        workCodes_ = new ArrayList<>();
        workCodes_.addAll(map.values());
    }

    /**
     * Will retrieve the employee's timecard entries for the current business date at this station's
     * retail location.
     */
    private void retrieveDailyTimecardEntries() {
        Date currentDate = getCurrentBusinessDate();
        // Entries are fetched for the entry's party over a one-day range at this station's retail
        // location, which the query uses instead of the entry's own location.
        List<ITimecardEntry> list =
                _tcHelper.retrieveTimecardEntries(getCurrentClockOutEntry().getPartyId(), currentDate, currentDate, true, _stationState.getRetailLocationId());
        populateTimecardObjects(list);
    }

    /**
     * Retrieve all the weekly timecard entries for the current pay week of the current business
     * date.
     */
    private void retrieveWeeklyEntries() {

        DateRange dateRange = null;
        try {
            // A calendar failure is logged and the method returns before weeklyTotalHrs_ and
            // weeklyEntries_ are set.
            dateRange = _storeCalendar.getWeeklyDateRange(getCurrentBusinessDate());
        } catch (StoreCalendarException ex) {
            LOG.error("CAUGHT EXCEPTION", ex);
            return;
        }

        List<ITimecardEntry> list =
                _tcHelper.retrieveTimecardEntries(getCurrentClockOutEntry().getPartyId(), dateRange.getStartDate(),
                        dateRange.getEndDate(), true, _stationState.getRetailLocationId());

        weeklyTotalHrs_ = NumberUtils.ZERO;
        if (list == null || list.isEmpty()) {
            return;
        }

        // Hours are summed per business date value, with each entry rounded to two places before
        // it is added, as in the daily list.
        Map<Date, BigDecimal> weeklyEntryMap = new HashMap<>();
        BigDecimal hrs = null;

        for (ITimecardEntry entry : list) {
            hrs = weeklyEntryMap.get(entry.getBusinessDate());
            if (hrs == null) {
                hrs = BigDecimal.ZERO;
            }
            hrs = hrs.add(
                    BigDecimal.valueOf(entry.getDuration()).divide(DateUtils.MILLIS_PER_HOUR, 2, RoundingMode.HALF_UP));
            weeklyEntryMap.put(entry.getBusinessDate(), hrs);
        }

        // this map should now contain all the dates with summed hours.
        Set<Date> keys = weeklyEntryMap.keySet();
        DailyTimecardSummaryObject dailyObj = null;

        // Order the list by date.
        Set<DailyTimecardSummaryObject> set = new TreeSet<>(new TimecardSummaryObjComparator());

        // Every day's hours are added to the weekly total, and the TreeSet with the comparator
        // below yields the summaries in ascending date order.
        for (Date date : keys) {
            hrs = weeklyEntryMap.get(date);
            dailyObj = new DailyTimecardSummaryObject(date, hrs);
            weeklyTotalHrs_ = weeklyTotalHrs_.add(hrs);
            set.add(dailyObj);
        }

        weeklyEntries_ = new ArrayList<>();
        weeklyEntries_.addAll(set);
    }

    /**
     * Requires a non-null entry and completed injection, since it looks up the party and then
     * fills the daily and weekly data from the entry's business date.
     */
    private void setCurrentClockOutEntry(ITimecardEntry argCurrentClockOutEntry) {
        this.currentClockOutEntry_ = argCurrentClockOutEntry;
        employeeParty_ = _tcHelper.getTimecardParty(currentClockOutEntry_);

        retrieveDailyTimecardEntries();
        retrieveWeeklyEntries();
    }

    /**
     * Holds one business date and its summed hours for the weekly section of the receipt.
     */
    public class DailyTimecardSummaryObject {
        private final Date timecardDate_;

        private final BigDecimal dailyHrs_;

        public DailyTimecardSummaryObject(Date argDate, BigDecimal argHrs) {
            this.timecardDate_ = argDate;
            this.dailyHrs_ = argHrs;
        }

        public BigDecimal getDailyHrs() {
            return dailyHrs_;
        }

        public Date getTimecardDate() {
            return timecardDate_;
        }
    }

    /**
     * Pairs one timecard entry with its hours rounded to two places.
     */
    public class TimecardObject {

        private static final String timecardIndicator_ = "X";

        private final ITimecardEntry entry_;

        private final BigDecimal totalHrs_;

        public TimecardObject(ITimecardEntry argEntry, BigDecimal argHrs) {
            super();
            this.entry_ = argEntry;
            this.totalHrs_ = argHrs;
        }

        public ITimecardEntry getTimecardEntry() {
            return this.entry_;
        }

        /**
         * Returns "X" when the entry has a non-empty edited-by indicator, and an empty string when
         * the entry is null or the indicator is null or empty.
         */
        public String getTimecardIndicator() {
            if (entry_ != null) {
                if (entry_.getEditedByTimecardMainIndicator() == null
                        || entry_.getEditedByTimecardMainIndicator().equals("")) {
                    return "";
                } else {
                    return timecardIndicator_;
                }
            }
            return "";
        }

        public BigDecimal getTotalHours() {
            return this.totalHrs_;
        }
    }

    /**
     * Orders summaries by ascending date and treats dates on the same calendar day as equal, so a
     * TreeSet keeps only one summary per day.
     */
    static class TimecardSummaryObjComparator implements Comparator<DailyTimecardSummaryObject> {

        /**
         * This method compares summary timecard objects based on business date.
         */
        @Override
        public int compare(DailyTimecardSummaryObject o1, DailyTimecardSummaryObject o2) {
            // for equality return 0
            if (DateUtils.isSameDay(o1.getTimecardDate(), o2.getTimecardDate())) {
                if (DateUtils.isSameDay(o1.getTimecardDate(), o2.getTimecardDate())) {
                    return 0;
                }
            }

            return o1.getTimecardDate().compareTo(o2.getTimecardDate());
        }
    }
}
