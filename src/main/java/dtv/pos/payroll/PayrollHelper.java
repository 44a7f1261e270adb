/*
 * Computes, posts and reports store payroll from timecard data. Posting runs through
 * updatePayrollRecords, which fetches the week's active employees and prepares a delete request
 * for the week. It then rebuilds regular daily rows from timecard durations or marks existing rows
 * posted, and splits regular hours into overtime categories with the configured daily and weekly
 * rules. Finally it persists the delete request and the rows with positive hours in one batch.
 * Most other methods fill a parameter map and run a named query, treating ObjectNotFoundException
 * as an empty answer. System configuration, the store calendar and the overtime rule sets are read
 * again on each call.
 */
package dtv.pos.payroll;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.data2.access.QueryKeyWithInitializer;
import dtv.data2.access.exception.PersistenceException;
import dtv.data2.access.exception.UpdateNotEffectiveException;
import dtv.data2.access.query.QueryRequest;
import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.OutputContextType;
import dtv.logbuilder.ILogBuilder;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.OpExecutionException;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.employee.IEmployeeHelper;
import dtv.pos.employee.types.PayStatusType;
import dtv.pos.payroll.config.OvertimeApplyEmployeeAgeRuleConfig;
import dtv.pos.payroll.config.OvertimeApplyEmployeeAgeRuleSetConfig;
import dtv.pos.payroll.config.OvertimeSpecificDateConfig;
import dtv.pos.payroll.config.PayrollOvertimeRuleConfig;
import dtv.pos.payroll.config.PayrollOvertimeRuleConfigHelper;
import dtv.pos.payroll.config.PayrollOvertimeRuleSetConfig;
import dtv.pos.payroll.query.TimecardPayrollEmployeeComparator;
import dtv.pos.payroll.types.OvertimeEmployeeAgeCompareType;
import dtv.pos.payroll.types.OvertimeType;
import dtv.pos.payroll.types.PayrollCategoryType;
import dtv.pos.payroll.types.PayrollOvertimeDayParamType;
import dtv.pos.payroll.types.PayrollOvertimeExtraDayParamType;
import dtv.pos.payroll.types.PayrollOvertimeWeekMonthParamType;
import dtv.pos.payroll.types.PayrollStatusType;
import dtv.pos.shared.listview.MultiLineCellModel;
import dtv.pos.storecalendar.IStoreCalendar;
import dtv.pos.storecalendar.StoreCalendarException;
import dtv.pos.timeclock.DailyTimecardSummaryInitializer;
import dtv.pos.timeclock.TimeclockHelper;
import dtv.util.CalendarField;
import dtv.util.CompositeObject;
import dtv.util.DateRange;
import dtv.util.DateUtils;
import dtv.util.IDateProvider;
import dtv.util.NumberUtils;
import dtv.util.config.ConfigException;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.thr.IPayroll;
import dtv.xst.dao.thr.IPayrollCategory;
import dtv.xst.dao.thr.IPayrollHeader;
import dtv.xst.dao.thr.IPayrollNotes;
import dtv.xst.dao.thr.ITimecardEntry;
import dtv.xst.dao.thr.PayrollHeaderId;
import dtv.xst.dao.thr.PayrollId;
import dtv.xst.dao.thr.PayrollNotesId;
import dtv.xst.query.results.DailyTimecardSummaryResult;
import dtv.xst.query.results.PayrollDateRangeResult;
import dtv.xst.query.results.PayrollPostedResult;
import dtv.xst.query.results.PayrollWorkingHoursResult;
import dtv.xst.query.results.TimecardPayrollEmployeeResult;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Keeps no per-call state of its own: every field is either a static query key or an injected
 * collaborator, so one instance can serve repeated posting runs.
 */
public class PayrollHelper
implements IPayrollHelper {

    /**
     * Takes no parameters; getPayrollCategories runs it, and every category lookup below goes back
     * to it on each call instead of keeping a list.
     */
    private static final IQueryKey<IPayrollCategory> PAYROLL_CATEGORIES = new QueryKey("PAYROLL_CATEGORIES", IPayrollCategory.class);

    /**
     * Payroll notes for the specified person and week ending date
     */
    private static final IQueryKey<IPayrollNotes> PAYROLL_NOTES_FOR_PERSON_AND_WEEK = new QueryKey("PAYROLL_NOTES_FOR_PERSON_AND_WEEK", IPayrollNotes.class);

    /**
     * checkPreviousPayrollHasBeenPosted returns false when the first row's count is positive and
     * true otherwise, including when no row comes back.
     */
    private static final IQueryKey<PayrollPostedResult> PREVIOUS_PAYROLL_HAS_BEEN_POSTED = new QueryKey("PREVIOUS_PAYROLL_HAS_BEEN_POSTED", PayrollPostedResult.class);

    /**
     * Count is non-zero if ANY payroll rows for the specified date range have not been posted
     */
    private static final IQueryKey<PayrollPostedResult> PAYROLL_HAS_NOT_BEEN_POSTED_FOR_WEEK = new QueryKey("PAYROLL_HAS_NOT_BEEN_POSTED_FOR_WEEK", PayrollPostedResult.class);

    /**
     * Get the payroll for the specified person and date range, optionally restricted to a payroll category
     */
    private static final IQueryKey<IPayroll> WEEKLY_PAYROLL_FOR_PERSON = new QueryKey("WEEKLY_PAYROLL_FOR_PERSON", IPayroll.class);

    /**
     * Chosen by deleteAllRegularPayrollForWeek when re-posting is allowed; it is not executed
     * there but wrapped in a QueryRequest that persistPayrollObjects later sends with the rebuilt
     * rows.
     */
    private static final IQueryKey<Object[]> DELETE_ALL_PAYROLL_FOR_GIVEN_WEEK = new QueryKey("|REPL|DELETE_ALL_PAYROLL_FOR_GIVEN_WEEK", Object[].class);

    /**
     * The key chosen when the re-posting switch is off; it receives the same parameters as the key
     * above.
     */
    private static final IQueryKey<Object[]> DELETE_UNPOSTED_PAYROLL_FOR_GIVEN_WEEK = new QueryKey("|REPL|DELETE_UNPOSTED_PAYROLL_FOR_GIVEN_WEEK", Object[].class);

    /**
     * Get all payroll records for cutoff date which have payroll exceptions - payrollHoursCount > max payroll hours
     */
    private static final IQueryKey<TimecardPayrollEmployeeResult> PAYROLL_MAX_HOUR_VALIDATION_FOR_EMPLOYEE =
        new QueryKey("PAYROLL_MAX_HOUR_VALIDATION_FOR_EMPLOYEE", TimecardPayrollEmployeeResult.class);

    /**
     * Get all posted payroll employees
     */
    private static final IQueryKey<TimecardPayrollEmployeeResult> GET_ALL_POSTED_EMPLOYEE =
        new QueryKey("GET_ALL_POSTED_EMPLOYEE", TimecardPayrollEmployeeResult.class);

    /**
     * Get DailyTimecardSummaryResult
     */
    private static final IQueryKey<DailyTimecardSummaryResult> DAILY_TIMECARD_WORKCODES_SUMMARY =
        (IQueryKey) new QueryKeyWithInitializer("DAILY_TIMECARD_WORKCODES_SUMMARY", DailyTimecardSummaryResult.class, DailyTimecardSummaryInitializer.class);

    /**
     * Run by postPayroll with a location, a start date cleared to midnight and an end date
     * stretched to the end of its day.
     */
    private static final IQueryKey<Object[]> POST_PAYROLL = new QueryKey("|REPL|POST_PAYROLL", Object[].class);

    /**
     * prePostPayroll and prePostPayrollForEmployee pick this key when told to touch only unposted
     * payroll; both pre-post keys receive the current time as argPostDate.
     */
    private final static IQueryKey<Object[]> PRE_POST_PAYROLL_ONLY_POST_UNPOSTED = new QueryKey("|REPL|PRE_POST_PAYROLL_ONLY_POST_UNPOSTED", Object[].class);

    private final static IQueryKey<Object[]> PRE_POST_PAYROLL = new QueryKey("|REPL|PRE_POST_PAYROLL", Object[].class);

    /**
     * Get all payroll records for cutoff date which have payroll exceptions - payrollHoursCount > max payroll hours
     */
    private static final IQueryKey<TimecardPayrollEmployeeResult> PAYROLL_MAX_HOUR_VALIDATION = new QueryKey("PAYROLL_MAX_HOUR_VALIDATION", TimecardPayrollEmployeeResult.class);

    /**
     * Gets all of the unreviewed payroll employees
     */
    private static final IQueryKey<TimecardPayrollEmployeeResult> UNREVIEWED_PAYROL_EMPLOYEE = new QueryKey("UNREVIEWED_PAYROL_EMPLOYEE", TimecardPayrollEmployeeResult.class);

    /**
     * <b>THIS IS NOT A BUG!</b> This query returns the count of payroll <b>that has NO POSTED DATE</b> NOT the count of posted payroll rows
     */
    private static final IQueryKey<PayrollPostedResult> ANY_UNPOSTED_PAYROLL = new QueryKey("ANY_UNPOSTED_PAYROLL", PayrollPostedResult.class);

    /**
     * hasPayrollBeenPosted reports true when the first row's count is positive, false when it is
     * zero or nothing is found.
     */
    private static final IQueryKey<PayrollPostedResult> PAYROLL_HAS_BEEN_POSTED = new QueryKey("PAYROLL_HAS_BEEN_POSTED", PayrollPostedResult.class);

    /**
     * Per-employee form of the key above; it also receives argPartyId.
     */
    private static final IQueryKey<PayrollPostedResult> PAYROLL_HAS_BEEN_POSTED_PER_EMPLOYEE = new QueryKey("PAYROLL_HAS_BEEN_POSTED_PER_EMPLOYEE", PayrollPostedResult.class);

    /**
     * reviewPayroll passes the current time as argReviewedDate together with a party and a
     * whole-day date range.
     */
    private static final IQueryKey<Object[]> REVIEW_PAYROLL = new QueryKey("|REPL|REVIEW_PAYROLL", Object[].class);

    /**
     * Rows pass through PayrollDateRangeInitializer before getPayrollDateRange returns them.
     */
    private static final IQueryKey<PayrollDateRangeResult> PAYROLL_DATERANGE =
        (IQueryKey) new QueryKeyWithInitializer("PAYROLL_DATERANGE", PayrollDateRangeResult.class, PayrollDateRangeInitializer.class);

    private static final Logger LOG = LogManager.getLogger(PayrollHelper.class);

    /**
     * Parameter names shared by most queries here; a few queries use other spellings such as
     * argBeginDate, argLocId and argRetailLocId, so check which one a key expects before reusing a
     * constant.
     */
    private static final String ARG_PARTY_ID = "argPartyId";

    private static final String ARG_RETAIL_LOCATION_ID = "argRetailLocationId";

    private static final String ARG_END_DATE = "argEndDate";

    private static final String ARG_START_DATE = "argStartDate";

    /**
     * Length of every per-day array in the overtime code; slot 0 is the first day of the payroll
     * week and slot 6 the week-ending date, as updateWorkingHours fills them.
     */
    private static final int DAYS_PER_WEEK = 7;

    /**
     * Resolves overtime rule sets by name; the starting name comes from the configured overtime
     * rule type, and a set may refer to further sets by name.
     */
    @Inject
    private PayrollOvertimeRuleConfigHelper overtimeHelper_;

    /**
     * Supplies active employees, open timecard records and raw timecard entries for the posting
     * and exception checks.
     */
    @Inject
    private TimeclockHelper _tcHelper;

    /**
     * Saves the PayrollLogObject built by posting, writePayrollLog and rewritePayrollLog.
     */
    @Inject
    private ILogBuilder _logBuilder;

    /**
     * Formats the weekday and short date shown in payroll table headers.
     */
    @Inject
    private FormattableFactory _ff;

    /**
     * Provides the weekly date range, the first day of the week and the day-of-month value used by
     * overtime rules.
     */
    @Inject
    private IStoreCalendar _storeCalendar;

    /**
     * Every behaviour switch comes from here: re-posting, auto-post with errors, rounding minutes,
     * post day and time, maximum daily hours, overtime rule type and which employees go into the
     * log.
     */
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Returns true when the ANY_UNPOSTED_PAYROLL count in its first result row is above zero, and
     * false when that count is zero or the query finds nothing; isAllPayrollPosted only tests the
     * count, so the meaning here comes from the query key.
     */
    public boolean anyUnpostedPayroll(Date argStart, Date argEnd, long argRetailLocationId) {

        Map<String, Object> params = new HashMap<>();
        params.put(ARG_START_DATE, argStart);
        params.put(ARG_END_DATE, argEnd);
        params.put(ARG_RETAIL_LOCATION_ID, argRetailLocationId);

        return isAllPayrollPosted(ANY_UNPOSTED_PAYROLL, params);
    }

    /**
     * Same test as anyUnpostedPayroll, narrowed to one party.
     */
    public boolean anyUnpostedPayrollForEmployee(Date argStart, Date argEnd, long argPartyId, long argRetailLocationId) {
        Map<String, Object> params = new HashMap<>();
        params.put(ARG_START_DATE, argStart);
        params.put(ARG_END_DATE, argEnd);
        params.put(ARG_PARTY_ID, argPartyId);
        params.put(ARG_RETAIL_LOCATION_ID, argRetailLocationId);

        return isAllPayrollPosted(ANY_UNPOSTED_PAYROLL, params);
    }

    /**
     * Posts a week for every active employee of the location, using all payroll categories and
     * marking rows posted. Unless configuration allows posting with errors, a single open timecard
     * or a single day over the daily maximum blocks the whole week.
     */
    public void autoPostPayroll(IDateProvider argDateProvider, DateRange range, long argRetailLocationId) {

        if (!_sysConfig.getAllowAutoPostWithError()) {
            List<TimecardPayrollEmployeeResult> result = getPayrollExceptionRecords(range.getStartDate(), range.getEndDate(),
                    argRetailLocationId);
            // One listed employee is enough to stop the run; every offender is logged and the
            // method returns without posting anything.
            if ((result != null) && !result.isEmpty()) {
                LOG.error("PAYROLL ERROR CHECK - There is one or more payroll errors exits. No payroll for the week of "
                        + range.getEndDate() + " will be posted.Payroll errors list following: ");
                for (TimecardPayrollEmployeeResult error : result) {
                    LOG.error("payroll error: employee id " + error.getEmployeeId());
                }
                return;
            }
        }

        // Skip posting when there is unposted payroll for a week that has already been posted
        // and re-posting is not allowed
        if (anyUnpostedPayroll(range.getStartDate(), range.getEndDate(), argRetailLocationId) &&
            hasPayrollBeenPosted(range.getStartDate(), range.getEndDate(), argRetailLocationId) && !_sysConfig.getAllowRepostingPayroll()) {

            LOG.warn("Either there is no payroll record that needs to be posted now or the payroll has been posted before but system is configured" +
                    " not to allow payroll to be re-posted. No payroll record will be automatically posted.");
            return;
        }
        // getPayrollCategories supplies IPayrollCategory objects, which updatePayrollRecords
        // accepts alongside plain names; the null party passed on means no employee is filtered
        // out.
        updatePayrollRecords(argDateProvider, range, true, getPayrollCategories(), argRetailLocationId);
    }

    /**
     * Finds the store-calendar week that contains the provider's date and posts it with the
     * overload above.
     */
    public void autoPostPayroll(IDateProvider argDateProvider, long argRetailLocationId) {
        DateRange range = null;
        try {
            // A StoreCalendarException is logged and rethrown as ConfigException, so auto-posting
            // stops when the week cannot be determined.
            range = _storeCalendar.getWeeklyDateRange(argDateProvider.getDate());
        } catch (StoreCalendarException ex) {
            LOG.error("RETHROWING EXCEPTION", ex);
            throw new ConfigException(ex);
        }
        autoPostPayroll(argDateProvider, range, argRetailLocationId);
    }

    /**
     * Calculate overtime hours for a given employee's weekly hours worked. Returns a ThreePiece object; with
     * <li> a = a Map containing overtime category ID as a key, with the value being an array of hours worked
     * for each day of the week.</li>
     * <li> b = an array containing regular hours for each day of the week.</li>
     * <li> c = a zero total</li>
     *
     * @param dates an array of dates to iterate over
     * @param argWorkHours an array of worked hours for the same number of days
     * @param employee the employee who worked the hours
     * @return ThreePiece of OT hours for each OT category and remaining regular hours, or null if the arrays do
     * not cover a full week
     */
    @Override
    public CompositeObject.ThreePiece<Map<String, BigDecimal[]>, BigDecimal[], BigDecimal> calculateOvertimeHours(Date[] dates, BigDecimal[] argWorkHours, IEmployee employee) {
        // The returned map and array are the very objects built or given here: daily rules take
        // hours out of argWorkHours in place, so the caller's array ends up holding the remaining
        // regular hours. The third piece is always the initial zero, because the running weekly
        // total is never stored back into the result.
        BigDecimal weeklyTotalHours = NumberUtils.ZERO;
        BigDecimal totalOTHours = NumberUtils.ZERO;
        Map<String, BigDecimal[]> otMap = new HashMap<>();
        // Every working category except regular gets a zeroed seven-day array; a rule whose
        // category is not among them finds no array in otMap.
        List<IPayrollCategory> otCats = getAllOvertimePayrollCategories();

        for (IPayrollCategory otCat : otCats) {
            BigDecimal[] hrs = new BigDecimal[DAYS_PER_WEEK];
            for (int i = 0; i < DAYS_PER_WEEK; i++) {
                hrs[i] = NumberUtils.ZERO;
            }
            otMap.put(otCat.getPayrollCategory(), hrs);
        }

        // Built before the length check so the ineligible-employee path can return zero overtime
        // with the caller's hours untouched.
        CompositeObject.ThreePiece<Map<String, BigDecimal[]>, BigDecimal[], BigDecimal> result = CompositeObject.make(otMap, argWorkHours, weeklyTotalHours);
        // Both arrays must hold exactly seven entries; anything else, including null, makes the
        // method return null instead of a result.
        if ((argWorkHours != null) && (argWorkHours.length == DAYS_PER_WEEK) && (dates != null) && (dates.length == DAYS_PER_WEEK)) {

            // Check whether this employee satisfies the employee age related rules.
            if (!isThisParytEligibleForOvertime(employee)) {
                // Returned before nulls in argWorkHours are replaced with zero, so an ineligible
                // employee's array comes back exactly as given.
                return result;
            }

            List<PayrollOvertimeRuleConfig> overtimeRules = new ArrayList<>();
            // Collects the configured rule set plus every set it references, depth first, into one
            // flat list.
            getOvertimeRules(_sysConfig.getOvertimeRuleType(), overtimeRules);
            // Rules are applied in their natural order, which matters because each rule works on
            // what earlier rules left as regular hours.
            Collections.sort(overtimeRules);

            // Nulls become zero in place so the arithmetic below never meets a null, and the
            // weekly total starts as the plain sum. Example: [8,8,null,8,8,10,0] becomes
            // [8,8,0,8,8,10,0] with a total of 42.
            for (int i = 0; i < argWorkHours.length; i++) {
                argWorkHours[i] = NumberUtils.nonNull(argWorkHours[i]);
                BigDecimal hours = argWorkHours[i];
                weeklyTotalHours = weeklyTotalHours.add(hours);

            }

            try {
                BigDecimal[] workHours = argWorkHours;

                // Each rule is either daily, applied to every day separately, or weekly, applied
                // to the whole week; rules of any other type are passed over.
                for (PayrollOvertimeRuleConfig config : overtimeRules) {
                    if (config.getOtType().equals(OvertimeType.DAILY)) {
                        for (int i = 0; i < workHours.length; i++) {
                            Date date = dates[i];
                            BigDecimal hours = workHours[i];
                            // For a plain threshold rule the day's overtime is the hours beyond
                            // hoursOver, capped by hoursUnder; for a specific-date rule it is the
                            // whole day when the date matches, otherwise zero.
                            BigDecimal dailyOTHours = getDailyOvertimeHours(config, hours, date);
                            try {
                                // A rule whose category has no array in otMap is logged as fatal
                                // rather than stopping the calculation.
                                BigDecimal[] hrsArray = otMap.get((config.getPayrollCategory()));
                                hrsArray[i] = hrsArray[i].add(dailyOTHours);
                            } catch (Exception ex) {
                                LOG.fatal("The payroll category [" + config.getPayrollCategory() + "] doesn't exist in thr_payroll_category or is not configured as a working overtime category @@ "
                                        + config.getSourceDescription());
                            }
                            // Deducting here keeps the same hours from counting again under a
                            // later daily or weekly rule. Example: 10 hours with hoursOver 8
                            // leaves 8 regular, adds 2 to the category and lowers the weekly total
                            // by 2.
                            workHours[i] = workHours[i].subtract(dailyOTHours);
                            weeklyTotalHours = weeklyTotalHours.subtract(dailyOTHours);
                            totalOTHours = totalOTHours.add(dailyOTHours);
                        }
                    } else if (config.getOtType().equals(OvertimeType.WEEKLY)) {

                        // Weekly rules see the week total already lowered by earlier daily rules,
                        // so hours paid as daily overtime do not also push the week over its
                        // threshold.
                        CompositeObject.ThreePiece<Map<String, BigDecimal[]>, BigDecimal[], BigDecimal> otList = getWeeklyOvertimeHours(config, weeklyTotalHours, workHours, otMap);
                        otMap = otList.a();
                        workHours = otList.b();
                        weeklyTotalHours = otList.c();
                    }
                }
                return result;
            } catch (StoreCalendarException ex) {
                // A StoreCalendarException from the day-of-month lookup in a daily rule surfaces
                // as ConfigException.
                throw new ConfigException(ex);
            }
        }
        return null;
    }

    /**
     * Returns true when the first row has a positive count and also true when the query finds no
     * rows, so an empty week reads as not yet posted. This query takes the start as argBeginDate,
     * not argStartDate.
     */
    public boolean checkPayrollHasNotBeenPostedForWeek(Date argBeginDate, Date argEndDate, long argRetailLocationId) {
        Map<String, Object> params = new HashMap<>();
        params.put(ARG_RETAIL_LOCATION_ID, argRetailLocationId);
        params.put("argBeginDate", argBeginDate);
        params.put(ARG_END_DATE, argEndDate);

        try {
            PayrollPostedResult result = DataFactory.getObjectByQuery(PAYROLL_HAS_NOT_BEEN_POSTED_FOR_WEEK, params).get(0);
            return ((result != null) && (result.getPostedCount().intValue() > 0));
        } catch (ObjectNotFoundException ex) {
            LOG.debug(() -> "Cannot found any unposted payroll record for start date " + argBeginDate + " end date " + argEndDate, ex);
        }
        return true;
    }

    /**
     * Same as checkPayrollHasNotBeenPostedForWeek with the party added to the parameters; no rows
     * also gives true.
     */
    @Override
    public boolean checkPayrollHasNotBeenPostedForWeekPerEmp(long partyId, Date argBeginDate, Date argEndDate, long argRetailLocationId) {

        Map<String, Object> params = new HashMap<>();
        params.put(ARG_RETAIL_LOCATION_ID, argRetailLocationId);
        params.put("argBeginDate", argBeginDate);
        params.put(ARG_END_DATE, argEndDate);
        params.put(ARG_PARTY_ID, partyId);

        try {
            PayrollPostedResult result = DataFactory.getObjectByQuery(PAYROLL_HAS_NOT_BEEN_POSTED_FOR_WEEK, params).get(0);
            return ((result != null) && (result.getPostedCount().intValue() > 0));
        } catch (ObjectNotFoundException ex) {
            LOG.debug(() -> "Cannot found any unposted payroll record for stat date " + argBeginDate + " end date " + argEndDate, ex);
        }
        return true;
    }

    /**
     * Inverts the count: false only when the first row has a positive count, true when it is zero
     * or no row is found.
     */
    public boolean checkPreviousPayrollHasBeenPosted(Date argDate, long argRetailLocationId) {

        Map<String, Object> params = new HashMap<>();
        params.put(ARG_RETAIL_LOCATION_ID, argRetailLocationId);
        params.put("argDate", argDate);

        try {
            PayrollPostedResult result = DataFactory.getObjectByQuery(PREVIOUS_PAYROLL_HAS_BEEN_POSTED, params).get(0);
            return !((result != null) && (result.getPostedCount().intValue() > 0));
        } catch (ObjectNotFoundException ex) {
            LOG.debug(() -> "Cannot found any unposted payroll record for date " + argDate, ex);
        }
        return true;
    }

    /**
     * Matches the name case-insensitively against a fresh category query on each call; an empty
     * category list gives false.
     */
    public boolean containsPayCategory(String argPayCategory) {
        List<IPayrollCategory> payCategories = getPayrollCategories();
        for (IPayrollCategory category : payCategories) {
            if (category.getPayrollCategory().equalsIgnoreCase(argPayCategory)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Like containsPayCategory, but the match must also be flagged as a working category;
     * updatePayrollRecords uses this to skip overtime categories, whose rows are derived from the
     * regular hours instead.
     */
    public boolean containsWorkingPayCategory(String argPayCategory) {
        List<IPayrollCategory> payCategories = getPayrollCategories();
        for (IPayrollCategory category : payCategories) {
            if (category.getPayrollCategory().equalsIgnoreCase(argPayCategory) && category.getWorkingCategory()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a new, unsaved payroll row keyed by organization, location, party, category and
     * business date, copying the pay code from the category. The category must be one
     * getPayrollCategories returns, because an unknown name leaves category null before getPayCode
     * is read. Callers add the row to their persist list; nothing is saved here.
     */
    @Override
    public IPayroll createPayroll(long partyId, String payrollCategory, Date businessDate, long argRetailLocationId) {

        IPayrollCategory category = getPayrollCategory(payrollCategory);
        PayrollId id = new PayrollId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setRetailLocId(argRetailLocationId);
        id.setPartyId(partyId);
        id.setPayrollCategory(payrollCategory);
        id.setBusinessDate(businessDate);
        IPayroll payroll = DataFactory.createObject(id, IPayroll.class);
        payroll.setPayCode(category.getPayCode());
        return payroll;
    }

    /**
     * Formats the day as a long weekday name above a short date, giving a two-line table header
     * cell.
     */
    @Override
    public Object createPayrollDateTableHeaderObject(Date day) {
        String dayString = _ff.getSimpleFormattable(day, FormatterType.DAY_OF_WEEK_LONG).toString(OutputContextType.VIEW);
        String dateString = _ff.getSimpleFormattable(day, FormatterType.DATE_SHORT).toString(OutputContextType.VIEW);
        return new MultiLineCellModel(dayString, dateString);
    }

    /**
     * Draws the next PAYROLL_NOTES_SEQ value on every call and returns an unsaved note keyed by
     * organization, party, week-ending date and that sequence number.
     */
    public IPayrollNotes createPayrollNotes(long partyId, Date weekendingDate) {
        long payrollNotesSeq = SequenceFactory.getNextLongValue("PAYROLL_NOTES_SEQ",
                new Object[] {  });

        PayrollNotesId id = new PayrollNotesId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setPartyId(partyId);
        id.setWeekEndingDate(weekendingDate);
        id.setNoteSeq(payrollNotesSeq);

        return DataFactory.createObject(id, IPayrollNotes.class);
    }

    /**
     * Working categories other than regular are the overtime buckets; calculateOvertimeHours and
     * populateOvertimeHours both key their per-day arrays by these names.
     */
    @Override
    public List<IPayrollCategory> getAllOvertimePayrollCategories() {
        List<IPayrollCategory> resultList = new ArrayList<>();
        List<IPayrollCategory> payCategories = getPayrollCategories();
        for (IPayrollCategory category : payCategories) {
            // Don't add the regular category
            if (category.getWorkingCategory() && !PayrollCategoryType.REGULAR.matches(category.getPayrollCategory())) {
                resultList.add(category);
            }
        }
        return resultList;
    }

    /**
     * Both flags go to the query as false. Not-found and any other exception both give an empty
     * list, so callers cannot tell the two apart.
     */
    public List<DailyTimecardSummaryResult> getDailyTimecardWorkCodeSummary(long argPartyId, Date argBusinessDate) {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put(ARG_PARTY_ID, argPartyId);
            params.put("argBusinessDate", argBusinessDate);
            params.put("argDeleteFlag", false);
            params.put("argOpenRecordFlag", false);
            return DataFactory.getObjectByQuery(DAILY_TIMECARD_WORKCODES_SUMMARY, params);

        } catch (ObjectNotFoundException onfe) {
            LOG.debug(() -> "Cannot found any daily timecard work code summary record with business date " + argBusinessDate + " party " + argPartyId, onfe);
        } catch (Exception ex) {
            LOG.error("CAUGHT EXCEPTION", ex);
        }
        return new ArrayList<>();
    }

    /**
     * The complement of the working categories; empty when no categories can be loaded.
     */
    @Override
    public List<IPayrollCategory> getNonWorkingPayrollCategories() {
        List<IPayrollCategory> resultList = new ArrayList<>();
        List<IPayrollCategory> payCategories = getPayrollCategories();
        for (IPayrollCategory category : payCategories) {
            if (!category.getWorkingCategory()) {
                resultList.add(category);
            }
        }
        return resultList;
    }

    /**
     * Runs PAYROLL_MAX_HOUR_VALIDATION once per day for seven days starting at argBusinessDate, so
     * argBusinessDate must be the week's first day. The configured maximum is passed through
     * longValue, dropping any fraction: 12.5 becomes 12. A day with no rows is skipped, and one
     * employee may appear once per offending day.
     */
    public List<TimecardPayrollEmployeeResult> getOverMaxHours(Date argBusinessDate, long argRetailLocationId) {
        List<TimecardPayrollEmployeeResult> emps = new ArrayList<>();
        for (int i = 0; i < DAYS_PER_WEEK; i++) {
            try {
                Map<String, Object> params = new HashMap<>();
                params.put(ARG_RETAIL_LOCATION_ID, argRetailLocationId);
                params.put("argMaxHours", _sysConfig.getMaxDailyTotalPayrollHours().longValue());
                params.put("argBusinessDate", DateUtils.dateAdd(CalendarField.DAY, i, argBusinessDate));
                emps.addAll(DataFactory.getObjectByQuery(PAYROLL_MAX_HOUR_VALIDATION, params));
            } catch (ObjectNotFoundException onfe) {
                LOG.debug("Cannot found any  payroll record over max hours.", onfe);
            }
        }
        return emps;
    }

    /**
     * Never returns null: a missing result or any exception yields an immutable empty list, so
     * callers can iterate it but must not add to it.
     */
    @Override
    public List<IPayrollCategory> getPayrollCategories() {
        Map<String, Object> params = new HashMap<>();
        try {
            return DataFactory.getObjectByQuery(PAYROLL_CATEGORIES, params);
        } catch (ObjectNotFoundException ex) {
            LOG.debug("No payroll categories found.");
        } catch (Exception ex) {
            LOG.error("CAUGHT EXCEPTION", ex);
        }
        return Collections.emptyList();
    }

    /**
     * Returns null rather than an empty list when the person has no notes for that week.
     */
    public List<IPayrollNotes> getPayrollComments(long partyId, Date weekendingDate) {
        Map<String, Object> parameterMap = new HashMap<>();
        parameterMap.put("argPartyId", partyId);
        parameterMap.put("argWeekEndingDate", weekendingDate);
        try {
            return DataFactory.getObjectByQuery(PAYROLL_NOTES_FOR_PERSON_AND_WEEK, parameterMap);
        } catch (ObjectNotFoundException ex) {
            LOG.debug(() -> "No comment found for this party " + partyId + " for this weekending date " + weekendingDate, ex);
        }
        return null;
    }

    /**
     * An empty result comes back as an empty list; exceptions other than ObjectNotFoundException
     * are not caught here.
     */
    public List<PayrollDateRangeResult> getPayrollDateRange(long argRetailLocationId) {
        Map<String, Object> params = new HashMap<>();
        params.put(ARG_RETAIL_LOCATION_ID, argRetailLocationId);

        try {
            return DataFactory.getObjectByQuery(PAYROLL_DATERANGE, params);
        } catch (ObjectNotFoundException ex) {
            LOG.debug("NO RESULTS", ex);
            return Collections.emptyList();
        }
    }


    /**
     * Merges open timecards in the range with employees over the daily maximum on the seven days
     * from startDate. The TreeSet drops any entry the comparator ranks equal to one already added,
     * which is how repeated hits can collapse before the list is returned.
     */
    public List<TimecardPayrollEmployeeResult> getPayrollExceptionRecords(Date startDate, Date endDate, long argRetailLocationId) {
        Set<TimecardPayrollEmployeeResult> results = new TreeSet<>(new TimecardPayrollEmployeeComparator());

        results.addAll(_tcHelper.getOpenTimecardRecords(startDate, endDate, argRetailLocationId));

        // Also include employees over the maximum daily payroll hours.
        results.addAll(getOverMaxHours(startDate, argRetailLocationId));
        return new ArrayList<>(results);
    }

    /**
     * Per-employee form of getPayrollExceptionRecords, with the same merge through the
     * comparator-ordered set.
     */
    public List<TimecardPayrollEmployeeResult> getPayrollExceptionRecordsPerEmployee(Date startDate, Date endDate, long argPartyId, long argRetailLocationId) {
        Set<TimecardPayrollEmployeeResult> results = new TreeSet<>(new TimecardPayrollEmployeeComparator());

        results.addAll(_tcHelper.getOpenTimecardRecordsPerEmployee(startDate, endDate, argPartyId, argRetailLocationId));

        // Also include days over the maximum daily payroll hours.
        results.addAll(getOverMaxHoursPerEmployee(startDate, argPartyId, argRetailLocationId));

        return new ArrayList<>(results);
    }

    /**
     * Returns the posted date of the first row, in query order, that has one; null when the person
     * has no rows or none is posted. Only that first date is reported even if rows in the week
     * carry different ones.
     */
    public Date getPostedDate(long partyId, Date startDate, Date endDate, long argRetailLocationId) {
        List<IPayroll> payrollList = getWeeklyPayroll(startDate, endDate, partyId, argRetailLocationId);
        if (payrollList != null) {
            for (IPayroll payroll : payrollList) {
                if (payroll.getPostedDate() != null) {
                    return payroll.getPostedDate();
                }
            }
        }
        return null;
    }

    /**
     * Get all posted wages for the current employees for the specified business date range.
     *
     * @param argStartDate start date of business date range
     * @param argEndDate end date of business date range
     * @param argType pay status type - hourly, salary, etc.
     * @param argRetailLocationId the retail location ID
     * @return list of all of the posted employees within the date range.
     */
    public List<TimecardPayrollEmployeeResult> getPostedPayrollEmployees(Date argStartDate, Date argEndDate, PayStatusType argType, long argRetailLocationId) {
        // Restricts the shared query to posted rows by adding argPosted; a null argType drops the
        // pay status filter.
        return getPostedPayrollEmployeesImpl(argStartDate, argEndDate, argType, true, argRetailLocationId);
    }

    /**
     * Returns the first reviewed date found in query order, or null when no row has been reviewed.
     */
    public Date getReviewedDate(long partyId, Date startDate, Date endDate, long argRetailLocationId) {
        List<IPayroll> payrolls = getWeeklyPayroll(startDate, endDate, partyId, argRetailLocationId);
        if (payrolls != null) {
            for (IPayroll payroll : payrolls) {
                if (payroll.getReviewedDate() != null) {
                    return payroll.getReviewedDate();
                }
            }
        }
        return null;
    }

    /**
     * Delegates with a null party, which leaves argPartyId out of the query.
     */
    public List<TimecardPayrollEmployeeResult> getUnReviewedPayroll(Date argStartDate, Date argEndDate, long argRetailLocationId) {
        return getUnReviewedPayroll(argStartDate, argEndDate, null, argRetailLocationId);
    }

    /**
     * The start date appears only in the log message; the query gets the location, the end date
     * and, when given, the party. Not-found and any other exception both give an empty mutable
     * list.
     */
    public List<TimecardPayrollEmployeeResult> getUnReviewedPayroll(Date argStartDate, Date argEndDate, Long argPartyId, long argRetailLocationId) {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put(ARG_RETAIL_LOCATION_ID, argRetailLocationId);
            params.put(ARG_END_DATE, argEndDate);
            if (argPartyId != null) {
                params.put("argPartyId", argPartyId);
            }
            return DataFactory.getObjectByQuery(UNREVIEWED_PAYROL_EMPLOYEE, params);
        } catch (ObjectNotFoundException onfe) {
            LOG.debug(() -> "Cannot found any unreviewed payroll record." + argStartDate + " end date " + argEndDate + " party " + argPartyId, onfe);
        } catch (Exception ex) {
            LOG.error("CAUGHT EXCEPTION", ex);
        }
        return new ArrayList<>();
    }

    /**
     * Gets all the payroll for the specified person within the date range.
     *
     * @param argStartDate the start date
     * @param argEndDate the end date
     * @param partyId the party ID
     * @param argRetailLocationId the retail location ID
     * @return the payroll records, or null if none were found
     */
    @Override
    public List<IPayroll> getWeeklyPayroll(Date argStartDate, Date argEndDate, long partyId, long argRetailLocationId) {
        // Returns null, not an empty list, when nothing is found; getPostedDate, getReviewedDate
        // and populateOvertimeHours all test for that. The location goes in as argLocId, unlike
        // most queries here.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put(ARG_START_DATE, argStartDate);
        paramMap.put(ARG_END_DATE, argEndDate);
        paramMap.put("argLocId", argRetailLocationId);
        paramMap.put(ARG_PARTY_ID, partyId);
        try {
            return DataFactory.getObjectByQuery(WEEKLY_PAYROLL_FOR_PERSON, paramMap);
        } catch (ObjectNotFoundException ex) {
            LOG.debug(() -> "Cannot find any payroll record for party " + partyId, ex);
        }
        return null;
    }

    /**
     * Same query as getWeeklyPayroll with argCategory added; populateOvertimeHours calls it with
     * one day as both start and end to find that day's row for a category.
     */
    @Override
    public List<IPayroll> getWeeklyPayrollByCategory(Date argStartDate, Date argEndDate, long argPartyID, String argCategory, long argRetailLocationId) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put(ARG_START_DATE, argStartDate);
        paramMap.put(ARG_END_DATE, argEndDate);
        paramMap.put("argLocId", argRetailLocationId);
        paramMap.put(ARG_PARTY_ID, argPartyID);
        paramMap.put("argCategory", argCategory);
        try {
            return DataFactory.getObjectByQuery(WEEKLY_PAYROLL_FOR_PERSON, paramMap);
        } catch (ObjectNotFoundException ex) {
            LOG.debug(() -> "Cannot find any payroll record for party " + argPartyID, ex);
        }
        return null;
    }

    /**
     * True when the first row of PAYROLL_HAS_BEEN_POSTED has a positive count, false when it is
     * zero or no row is returned.
     */
    public boolean hasPayrollBeenPosted(Date argStart, Date argEnd, long argRetailLocationId) {

        Map<String, Object> params = new HashMap<>();
        params.put(ARG_START_DATE, argStart);
        params.put(ARG_END_DATE, argEnd);
        params.put(ARG_RETAIL_LOCATION_ID, argRetailLocationId);

        return isAllPayrollPosted(PAYROLL_HAS_BEEN_POSTED, params);
    }

    /**
     * updatePayrollRecords uses this to skip an already posted employee when re-posting is
     * disallowed, and writePayrollLog uses it to leave out employees who are not posted.
     */
    public boolean hasPayrollBeenPostedForEmployee(Date argStart, Date argEnd, long argPartyId, long argRetailLocationId) {

        Map<String, Object> params = new HashMap<>();
        params.put(ARG_START_DATE, argStart);
        params.put(ARG_END_DATE, argEnd);
        params.put(ARG_PARTY_ID, argPartyId);
        params.put(ARG_RETAIL_LOCATION_ID, argRetailLocationId);

        return isAllPayrollPosted(PAYROLL_HAS_BEEN_POSTED_PER_EMPLOYEE, params);
    }

    /**
     * True only for a non-empty list in which every row has a posted date; null, an empty list or
     * a single unposted row give false.
     */
    public boolean isPayrollPosted(List<IPayroll> payrolls) {
        if ((payrolls != null) && !payrolls.isEmpty()) {
            for (IPayroll payroll : payrolls) {
                if (payroll.getPostedDate() == null) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true once the current time has reached the posting moment for the week ending on
     * argWeekEndingDate. The moment is the week-ending date plus the days from the last payroll
     * weekday to the configured post day, plus the configured hh:mm. Example: first day of week 2
     * gives last day 8, wrapped to 1; post day 3 then gives a gap of 2 days, and with post time
     * 06:30 the moment is two days, six hours and thirty minutes after the week-ending date.
     */
    public boolean isPostingPayrollDateTime(Date argWeekEndingDate) {

        int enforcedPostDayOfWeek = _sysConfig.getPayrollPostDay();
        // Weekday numbers run 1 to 7; adding 6 and wrapping anything over 7 gives the weekday just
        // before the first day, which is the last day of the payroll week.
        int lastPayrollDayOfWeek = _storeCalendar.getFirstDayOfWeek() + 6;
        if (lastPayrollDayOfWeek > 7) {
            lastPayrollDayOfWeek -= 7;
        }

        // Days from the last payroll day to the posting day
        int dayDiff = 0;

        if (enforcedPostDayOfWeek >= lastPayrollDayOfWeek) {
            dayDiff = enforcedPostDayOfWeek - lastPayrollDayOfWeek;
        } else {
            // A post day numbered below the last payroll day falls in the following week. Example:
            // last day 7 and post day 2 give 7 - 7 + 2 = 2 days.
            dayDiff = (7 - lastPayrollDayOfWeek + enforcedPostDayOfWeek);
        }

        // Posting time as hh:mm
        String enforcedPostTime = _sysConfig.getPayrollPostTime();
        // The post time must contain a colon; without one indexOf gives -1 and substring throws,
        // and non-numeric parts make parseInt throw NumberFormatException.
        int hour = Integer.parseInt(enforcedPostTime.substring(0, enforcedPostTime.indexOf(":")));
        int minute = Integer.parseInt(enforcedPostTime.substring(enforcedPostTime.indexOf(":") + 1));

        // The offsets are added to the week-ending date's full timestamp, so any time of day it
        // carries moves the posting moment as well.
        long time = argWeekEndingDate.getTime();
        time = DateUtils.dateAdd(CalendarField.DAY, dayDiff, time);
        time = DateUtils.dateAdd(CalendarField.HOUR, hour, time);
        time = DateUtils.dateAdd(CalendarField.MINUTE, minute, time);

        Date now = DateUtils.getNewDate();

        // Equality counts as due, so posting is allowed from the exact configured minute.
        if (now.getTime() < time) {
            return false;
        }

        return true;
    }

    /**
     * Widens the range to whole days: the start is cleared to midnight and the end is cleared then
     * moved to the end of its day, so rows stamped at any time on the last day are included.
     * Failures, including not-found, are only logged and the caller gets no signal.
     */
    public void postPayroll(Date argStartDate, Date argEndDate, long argRetailLocationId) {
        Date startDate = DateUtils.clearTime(argStartDate);
        Date endDate = DateUtils.add(DateUtils.clearTime(argEndDate), DateUtils.getEndOfDay());
        try {
            Map<String, Object> params = new HashMap<>();
            params.put(ARG_RETAIL_LOCATION_ID, argRetailLocationId);
            params.put(ARG_START_DATE, startDate);
            params.put(ARG_END_DATE, endDate);
            DataFactory.executeQuery(POST_PAYROLL, params);
        } catch (ObjectNotFoundException ex) {
            LOG.debug(() -> "Cannot found any  payroll record to be posted " + startDate + " end date " + endDate, ex);
        } catch (Exception ex) {
            LOG.error("CAUGHT EXCEPTION", ex);
        }
    }

    /**
     * Stamps the current time as argPostDate and widens the range to whole days as postPayroll
     * does; onlyPostUnposetdPayroll picks between the two pre-post queries, and errors are logged
     * and swallowed.
     */
    public void prePostPayroll(Date startDate, Date endDate, boolean onlyPostUnposetdPayroll, long argRetailLocationId) {
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("argPostDate", DateUtils.getNewDate());
            params.put(ARG_RETAIL_LOCATION_ID, argRetailLocationId);
            params.put(ARG_START_DATE, DateUtils.clearTime(startDate));
            params.put(ARG_END_DATE, DateUtils.add(DateUtils.clearTime(endDate), DateUtils.getEndOfDay()));

            if (onlyPostUnposetdPayroll) {
                DataFactory.executeQuery(PRE_POST_PAYROLL_ONLY_POST_UNPOSTED, params);
            } else {
                DataFactory.executeQuery(PRE_POST_PAYROLL, params);
            }

        } catch (ObjectNotFoundException ex) {
            LOG.debug(() -> "Cannot found any  payroll record to be posted " + startDate + " end date " + endDate, ex);
        } catch (Exception ex) {
            LOG.error("CAUGHT EXCEPTION", ex);
        }
    }

    /**
     * Same as prePostPayroll with the party added to the query parameters.
     */
    public void prePostPayrollForEmployee(Date argStartDate, Date argEndDate, long argPartyId, boolean onlyPostUnposetdPayroll, long argRetailLocationId) {
        Date startDate = DateUtils.clearTime(argStartDate);
        Date endDate = DateUtils.add(DateUtils.clearTime(argEndDate), DateUtils.getEndOfDay());

        try {
            Map<String, Object> params = new HashMap<>();
            params.put("argPostDate", DateUtils.getNewDate());
            params.put(ARG_RETAIL_LOCATION_ID, argRetailLocationId);
            params.put(ARG_START_DATE, startDate);
            params.put(ARG_END_DATE, endDate);
            params.put(ARG_PARTY_ID, argPartyId);

            if (onlyPostUnposetdPayroll) {
                DataFactory.executeQuery(PRE_POST_PAYROLL_ONLY_POST_UNPOSTED, params);
            } else {
                DataFactory.executeQuery(PRE_POST_PAYROLL, params);
            }
        } catch (ObjectNotFoundException ex) {
            LOG.debug(() -> "Cannot found any  payroll record to be posted " + startDate + " end date " + endDate + " for party " + argPartyId, ex);
        } catch (Exception ex) {
            LOG.error("CAUGHT EXCEPTION", ex);
        }
    }

    /**
     * Looks the header up by organization, location, party and week-ending date and creates and
     * persists one when absent. If persisting returns null the failure is only logged and the new
     * header is still returned.
     */
    public IPayrollHeader retrieveOrCreatePayrollHeader(Date argEndDate, long argPartyId, long argRetailLocationId) {
        PayrollHeaderId id = new PayrollHeaderId();
        id.setOrganizationId(ConfigurationMgr.getOrganizationId());
        id.setRetailLocId(argRetailLocationId);
        id.setPartyId(argPartyId);
        id.setWeekEndingDate(argEndDate);

        IPayrollHeader header;

        try {
            header = DataFactory.getObjectById(id);
        } catch (ObjectNotFoundException ex) {
            header = DataFactory.createObject(id, IPayrollHeader.class);
            IPayrollHeader result = DataFactory.makePersistent(header);
            if (result == null) {
                LOG.error("Error persisting new payroll header object: " + header);
            }
        }

        return header;
    }

    /**
     * Gives one result per calendar day from argStartDate to argEndDate inclusive, each starting
     * at zero, then adds the durations of the party's non-deleted timecard entries with positive
     * duration whose work code maps to argPayrollCategory, compared case-insensitively. Sums stay
     * in the timecard duration unit, which updateWorkingHours divides by milliseconds per hour.
     * The list comes from HashMap values, so its order is not guaranteed.
     */
    @Override
    public List<PayrollWorkingHoursResult> retrieveWeeklyTimecardWorkingHours(Date argStartDate, Date argEndDate, Long argPartyId, String argPayrollCategory, String argEmpId, long argRetailLocationId) {
        List<ITimecardEntry> allTimecardEntries = _tcHelper.retrieveTimecardEntries(argPartyId, argStartDate, argEndDate, true, argRetailLocationId);
        Map<Long, PayrollWorkingHoursResult> payrollWorkingEntries = new HashMap<>();

        for (Date currentDate = argStartDate; currentDate.compareTo(argEndDate) <= 0; currentDate = DateUtils.dateAdd(CalendarField.DAY, 1, currentDate)) {
            PayrollWorkingHoursResult result = new PayrollWorkingHoursResult();
            result.setDate(currentDate);
            result.setHours(BigDecimal.ZERO);
            // Keys are midnight timestamps; each entry is looked up by its business date's exact
            // millisecond value, so business dates must have no time part and fall inside the
            // range, or the lookup returns null.
            payrollWorkingEntries.put(DateUtils.clearTime(currentDate).getTime(), result);
        }

        if (allTimecardEntries != null) {
            for (ITimecardEntry entry : allTimecardEntries) {
                // Sets the employee ID on every fetched entry, including those that are not
                // counted.
                entry.setEmployeeId(argEmpId);
                if (entry.getWorkCode().getPayrollCategoryString().equalsIgnoreCase(argPayrollCategory) && !entry.getDelete() && (entry.getDuration() > 0)) {
                    PayrollWorkingHoursResult result = payrollWorkingEntries.get(entry.getBusinessDate().getTime());
                    BigDecimal totalHours = result.getHours().add(BigDecimal.valueOf(entry.getDuration()));
                    result.setHours(totalHours);
                }
            }
        }

        return new ArrayList<>(payrollWorkingEntries.values());
    }

    /**
     * Stamps the current time as argReviewedDate on the party's payroll over the whole-day range;
     * getReviewedDate later reads it back. Errors are logged and swallowed.
     */
    public void reviewPayroll(Date argStartDate, Date argEndDate, long argPartyId, long argRetailLocationId) {
        Date startDate = DateUtils.clearTime(argStartDate);
        Date endDate = DateUtils.add(DateUtils.clearTime(argEndDate), DateUtils.getEndOfDay());
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("argReviewedDate", DateUtils.getNewDate());
            params.put(ARG_RETAIL_LOCATION_ID, argRetailLocationId);
            params.put(ARG_START_DATE, startDate);
            params.put(ARG_END_DATE, endDate);
            params.put(ARG_PARTY_ID, argPartyId);

            DataFactory.executeQuery(REVIEW_PAYROLL, params);
        } catch (ObjectNotFoundException ex) {
            LOG.debug(() -> "Cannot found any  payroll record to be reviewed " + startDate + " end date " + endDate + " party " + argPartyId, ex);
        } catch (Exception ex) {
            LOG.error("CAUGHT EXCEPTION", ex);
        }
    }

    /**
     * Rebuilds and saves the payroll log for a range from rows that already carry a posted date.
     * Unlike writePayrollLog, employees are fetched without the posted filter and are not checked
     * with hasPayrollBeenPostedForEmployee, so an employee with no posted rows still gets an
     * entry.
     */
    public void rewritePayrollLog(DateRange argRange, long argRetailLocationId) {
        Date endDate = argRange.getEndDate();
        Date startDate = argRange.getStartDate();
        List<IPayrollCategory> payrollCategories = getPayrollCategories();
        PayrollLogObject payrollLogObj = null;

        List<TimecardPayrollEmployeeResult> resultList = null;
        // The configuration switch limits the log to hourly employees; otherwise pay status is not
        // filtered.
        if (_sysConfig.getOnlyWriteHourlyPayStatusEmpInPayrollLog()) {
            // Will call the helper method which only returns Hourly pay status employees
            resultList = getPostedPayrollEmployeesImpl(argRange.getStartDate(), argRange.getEndDate(), PayStatusType.HOURLY, false, argRetailLocationId);
        } else {
            // Will call the helper method which returns employees regardless of their pay status
            resultList = getPostedPayrollEmployeesImpl(argRange.getStartDate(), argRange.getEndDate(), null, false, argRetailLocationId);
        }

        // Nothing is saved when there are no employees or no categories, because the log object is
        // created only inside this block.
        if ((resultList != null) && !resultList.isEmpty() && (payrollCategories != null) && !payrollCategories.isEmpty()) {

            payrollLogObj = new PayrollLogObject(argRange.getStartDate(), argRange.getEndDate(), DateUtils.getNewDate());

            for (TimecardPayrollEmployeeResult empResult : resultList) {
                Long partyId = empResult.getPartyId();
                String empId = empResult.getEmployeeId();
                PayrollEmployeeLogObject payrollEmpObj = new PayrollEmployeeLogObject(empId, empResult.getPayStatus(), argRetailLocationId);

                Date reviewedDate = getReviewedDate(partyId, argRange.getStartDate(), argRange.getEndDate(), argRetailLocationId);
                payrollEmpObj.setReviewedDate(reviewedDate);

                for (IPayrollCategory category : payrollCategories) {
                    List<PayrollEmpDailyPayrollLogObject> weeklyPayroll = new ArrayList<>();
                    PayrollEmpCategoryLogObject categoryObj = new PayrollEmpCategoryLogObject(category.getPayrollCategory());

                    List<IPayroll> payrolls = getWeeklyPayrollByCategory(startDate, endDate, partyId, category.getPayrollCategory(), argRetailLocationId);
                    // A category is added to the employee entry only when its lookup returned
                    // rows, whereas writePayrollLog adds every category.
                    if (payrolls != null) {
                        for (IPayroll payroll : payrolls) {
                            // Rows without a posted date are fetched but left out of the log.
                            if ((payroll != null) && (payroll.getPostedDate() != null)) {
                                PayrollEmpDailyPayrollLogObject dailyLog = new PayrollEmpDailyPayrollLogObject(payroll, this);
                                weeklyPayroll.add(dailyLog);
                            }
                        }
                        categoryObj.addPayrolls(weeklyPayroll);
                        payrollEmpObj.addWeeklyPayrollCategory(categoryObj);
                    }
                }
                payrollLogObj.addEmployeePayroll(payrollEmpObj);
            }
            LOG.info("Writing payroll log.");
            _logBuilder.saveLogEntry(payrollLogObj);
        }
    }

    /**
     * Turns hours into a two-decimal value rounded to the configured minute step; null and
     * negative input give zero. Example with 7.4321 hours: scaled to 743 hundredths and split into
     * 700 and 43, step 15 gives 7.50, step 30 gives 7.50, step 60 gives 7.00 and NONE gives 7.43.
     */
    @Override
    public BigDecimal roundedPayrollHours(BigDecimal argHrs) {
        // Check the cases where you can't do anything with it
        if (argHrs == null) {
            return NumberUtils.ZERO;
        }
        if (NumberUtils.isNegative(argHrs)) {
            return NumberUtils.ZERO;
        }

        // Scale the hours to hundredths of an hour, rounding half-even
        int scaledWhole = argHrs.movePointRight(2).setScale(0, RoundingMode.HALF_EVEN).intValue();

        // Split into scaled whole hours and the fractional remainder (for the rounding)
        int scaledIntPortion = ((scaledWhole / 100) * 100);
        // The fraction is hundredths of an hour, 0 to 99, not minutes; the thresholds below are
        // the midpoints between quarter, half and whole hours in those units.
        int scaledFraction = scaledWhole - scaledIntPortion;

        // Round the fraction to the configured number of minutes; the result has two decimal places
        String roundingNumber = _sysConfig.getPayrollHoursRoundingMinutes();
        // NONE keeps the hundredths produced by the half-even step above.
        if ("NONE".equalsIgnoreCase(roundingNumber)) {
            return BigDecimal.valueOf(scaledIntPortion + scaledFraction, 2);
        }

        // Any value other than NONE must parse as an integer or NumberFormatException escapes; a
        // number other than 15, 30 or 60 is only logged and the hundredths come back unrounded.
        int roundToNearest = Integer.parseInt(roundingNumber);
        switch (roundToNearest) {
            case 15:
                if (scaledFraction < 13) {
                    scaledFraction = 0;
                } else if (scaledFraction < 38) {
                    scaledFraction = 25;
                } else if (scaledFraction < 63) {
                    scaledFraction = 50;
                } else if (scaledFraction < 88) {
                    scaledFraction = 75;
                } else {
                    // Fractions of 88 and above round up to the next whole hour. Example: 7.90
                    // becomes 8.00.
                    scaledFraction = 0;
                    scaledIntPortion += 100;
                }
                break;
            case 30:
                if (scaledFraction < 25) {
                    scaledFraction = 0;
                } else if (scaledFraction < 75) {
                    scaledFraction = 50;
                } else {
                    // 75 hundredths and above round to the next hour: 3.80 becomes 4.00, while
                    // 3.74 becomes 3.50.
                    scaledFraction = 0;
                    scaledIntPortion += 100;
                }
                break;
            case 60:
                if (scaledFraction < 50) {
                    scaledFraction = 0;
                } else {
                    // Half an hour or more rounds up: 5.50 becomes 6.00, while 5.49 becomes 5.00.
                    scaledFraction = 0;
                    scaledIntPortion += 100;
                }
                break;
            default:
                LOG.warn("unsupported rounding " + roundingNumber);
        }
        return BigDecimal.valueOf(scaledIntPortion + scaledFraction, 2);
    }

    /**
     * Processes one party, or every active employee when argParty is null, for the regular
     * category only.
     */
    public PayrollLogObject updatePayrollRecords(IDateProvider argDateProvider, DateRange argRange, boolean argMarkPosted, IParty argParty, long argRetailLocationId) {
        List<String> categories = new ArrayList<>();
        categories.add(PayrollCategoryType.REGULAR.getName());
        return updatePayrollRecords(argDateProvider, argRange, argMarkPosted, categories, argParty, argRetailLocationId);
    }

    /**
     * Returns the log object, or null when there are no active employees or no categories; the log
     * is saved only when argMarkPosted is true, otherwise it is just returned. The delete request
     * built first is not run until persistPayrollObjects, where it goes into the same batch as the
     * rebuilt rows.
     */
    public PayrollLogObject updatePayrollRecords(IDateProvider argDateProvider, DateRange argRange,
            boolean argMarkPosted, List<? extends Object> argPayrollCategories, IParty argParty, long argRetailLocationId) {
        QueryRequest queryRequest = null;
        Date endDate = argRange.getEndDate();
        Date startDate = argRange.getStartDate();
        List<IPayroll> changeObjectList = new ArrayList<>();
        PayrollLogObject payrollLogObj = null;
        // Only employees returned by the timeclock helper's active-employee lookup for the range
        // are visited.
        List<TimecardPayrollEmployeeResult> resultList = _tcHelper.getActiveEmployees(argRange.getStartDate(), argRange.getEndDate(), argRetailLocationId);

        if ((resultList != null) && !resultList.isEmpty() && (argPayrollCategories != null) && !argPayrollCategories.isEmpty()) {

            // Built with the same party filter as the loop below, so a single-party run only
            // targets that party's rows.
            queryRequest = deleteAllRegularPayrollForWeek(argRange.getStartDate(), argRange.getEndDate(), argParty, argRetailLocationId);

            payrollLogObj = new PayrollLogObject(argRange.getStartDate(), argRange.getEndDate(), argDateProvider.getDate());

            for (TimecardPayrollEmployeeResult empResult : resultList) {
                Long partyId = empResult.getPartyId();
                String empId = empResult.getEmployeeId();

                // Skip this employee if we are only updating one party and the party ID doesn't match
                if (((argParty == null) || (argParty.getPartyId() == partyId.longValue()))) {

                    // Only proceed with this party ID if re-posting is allowed OR if the payroll hasn't been posted before
                    if (_sysConfig.getAllowRepostingPayroll() || !hasPayrollBeenPostedForEmployee(argRange.getStartDate(), argRange.getEndDate(), partyId, argRetailLocationId)) {

                        // Log entries are made only for employees that pass both the party check
                        // and the re-posting check.
                        PayrollEmployeeLogObject payrollEmpObj = new PayrollEmployeeLogObject(empId, empResult.getPayStatus(), argRetailLocationId);

                        Date reviewedDate = getReviewedDate(partyId, argRange.getStartDate(), argRange.getEndDate(), argRetailLocationId);
                        payrollEmpObj.setReviewedDate(reviewedDate);

                        getWeeklyPayroll(argRange.getStartDate(), argRange.getEndDate(), partyId, argRetailLocationId);

                        // Each element must be an IPayrollCategory or a String; anything else
                        // fails the cast.
                        for (Object obj : argPayrollCategories) {
                            String category = null;
                            // Categories may be given as payroll category objects or as names
                            if (obj instanceof IPayrollCategory) {
                                category = ((IPayrollCategory)obj).getPayrollCategory();
                            } else {
                                category = (String)obj;
                            }

                            // Skip working categories other than the regular one
                            if (containsWorkingPayCategory(category) && !category.equalsIgnoreCase(PayrollCategoryType.REGULAR.getName())) {
                                continue;
                            }

                            // Regular hours are recalculated from timecards only when configured;
                            // otherwise the regular category is handled like a non-working one,
                            // and its existing rows are marked posted without recomputing hours or
                            // overtime.
                            if (category.equalsIgnoreCase(PayrollCategoryType.REGULAR.getName()) && _sysConfig.getRegularHoursFromTimeCard()) {
                                // Creates new regular rows and the overtime rows derived from
                                // them, adding all of them to changeObjectList.
                                updateWorkingHours(argDateProvider, argRange, partyId, argMarkPosted, changeObjectList, payrollEmpObj, argRetailLocationId);
                            } else {
                                updateNonWorkingHours(argDateProvider, category, startDate, endDate, partyId, argMarkPosted, changeObjectList,
                                        payrollEmpObj, argRetailLocationId);
                            }
                        }
                        payrollLogObj.addEmployeePayroll(payrollEmpObj);
                    }
                }
            }

            if (argMarkPosted) {
                LOG.info("Writing payroll log.");
                _logBuilder.saveLogEntry(payrollLogObj);
            }
        }

        // Called even when the block above was skipped; with an empty change list it returns at
        // once, so the delete request is sent only when at least one row was collected.
        persistPayrollObjects(changeObjectList, queryRequest);
        return payrollLogObj;
    }

    /**
     * Processes every active employee for the given categories.
     */
    public PayrollLogObject updatePayrollRecords(IDateProvider argDateProvider, DateRange argRange, boolean argMarkPosted,
            List<? extends Object> argPayrollCategories, long argRetailLocationId) {
        return updatePayrollRecords(argDateProvider, argRange, argMarkPosted, argPayrollCategories, null, argRetailLocationId);
    }

    /**
     * Delegates to the party overload with no party, which limits the run to the regular category.
     */
    public PayrollLogObject updatePayrollRecords(IDateProvider argDateProvider, DateRange argRange, boolean argMarkPosted, long argRetailLocationId) {
        return updatePayrollRecords(argDateProvider, argRange, argMarkPosted, (IParty) null, argRetailLocationId);
    }

    /**
     * Builds and saves a log of posted rows for employees returned by the posted-employee query
     * who also pass hasPayrollBeenPostedForEmployee. Every category gets an entry for each
     * employee, empty when that employee has no posted rows in it.
     */
    public void writePayrollLog(DateRange argRange, long argRetailLocationId) {
        Date endDate = argRange.getEndDate();
        Date startDate = argRange.getStartDate();
        List<IPayrollCategory> payrollCategories = getPayrollCategories();
        PayrollLogObject payrollLogObj = null;

        List<TimecardPayrollEmployeeResult> resultList = null;
        if (_sysConfig.getOnlyWriteHourlyPayStatusEmpInPayrollLog()) {
            // Will call the helper method which only returns Hourly pay status employees
            resultList = getPostedPayrollEmployees(argRange.getStartDate(), argRange.getEndDate(), PayStatusType.HOURLY, argRetailLocationId);
        } else {
            // Will call the helper method which returns all posted employees regardless their pay status
            resultList = getPostedPayrollEmployees(argRange.getStartDate(), argRange.getEndDate(), null, argRetailLocationId);
        }

        if ((resultList != null) && !resultList.isEmpty() && (payrollCategories != null) && !payrollCategories.isEmpty()) {

            payrollLogObj = new PayrollLogObject(argRange.getStartDate(), argRange.getEndDate(), DateUtils.getNewDate());

            for (TimecardPayrollEmployeeResult empResult : resultList) {
                Long partyId = empResult.getPartyId();
                String empId = empResult.getEmployeeId();

                // A second posted check on top of the query's own filter; employees who fail it
                // are left out entirely.
                boolean posted = hasPayrollBeenPostedForEmployee(argRange.getStartDate(), argRange.getEndDate(), partyId, argRetailLocationId);
                if (!posted) {
                    continue;
                }

                PayrollEmployeeLogObject payrollEmpObj = new PayrollEmployeeLogObject(empId, empResult.getPayStatus(), argRetailLocationId);

                Date reviewedDate = getReviewedDate(partyId, argRange.getStartDate(), argRange.getEndDate(), argRetailLocationId);
                payrollEmpObj.setReviewedDate(reviewedDate);

                for (IPayrollCategory category : payrollCategories) {
                    List<PayrollEmpDailyPayrollLogObject> weeklyPayroll = new ArrayList<>();
                    PayrollEmpCategoryLogObject categoryObj = new PayrollEmpCategoryLogObject(category.getPayrollCategory());

                    List<IPayroll> payrolls = getWeeklyPayrollByCategory(startDate, endDate, partyId, category.getPayrollCategory(), argRetailLocationId);
                    if (payrolls != null) {
                        for (IPayroll payroll : payrolls) {
                            if ((payroll != null) && (payroll.getPostedDate() != null)) {
                                PayrollEmpDailyPayrollLogObject dailyLog = new PayrollEmpDailyPayrollLogObject(payroll, this);
                                weeklyPayroll.add(dailyLog);
                            }
                        }
                    }
                    categoryObj.addPayrolls(weeklyPayroll);
                    payrollEmpObj.addWeeklyPayrollCategory(categoryObj);
                }
                payrollLogObj.addEmployeePayroll(payrollEmpObj);
            }
            LOG.info("Writing payroll log.");
            _logBuilder.saveLogEntry(payrollLogObj);
        }
    }

    /**
     * Returns a QueryRequest that has not been executed; it is null only if building it threw. The
     * start date is passed as given, while the end is stretched to the end of its day, and the
     * location goes in as argRetailLocId with the party added only when argParty is set.
     */
    protected QueryRequest deleteAllRegularPayrollForWeek(Date startDate, Date argEndDate, IParty argParty, long argRetailLocationId) {
        QueryRequest query = null;
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("argRetailLocId", argRetailLocationId);
            params.put(ARG_START_DATE, startDate);
            Date endDate = DateUtils.add(DateUtils.clearTime(argEndDate), DateUtils.getEndOfDay());
            params.put(ARG_END_DATE, endDate);
            if (argParty != null) {
                params.put(ARG_PARTY_ID, argParty.getPartyId());
            }

            query = new QueryRequest();
            // The delete key follows the re-posting switch, the same switch that decides in
            // updatePayrollRecords whether already posted employees are processed at all.
            if (_sysConfig.getAllowRepostingPayroll()) {
                query.setQueryKey(DELETE_ALL_PAYROLL_FOR_GIVEN_WEEK);
            } else {
                query.setQueryKey(DELETE_UNPOSTED_PAYROLL_FOR_GIVEN_WEEK);
            }
            query.setParams(params);
        } catch (Exception ex) {
            LOG.error("CAUGHT EXCEPTION", ex);
        }
        return query;
    }

    /**
     * Matches a numbered day of the month: false unless the store calendar's day-of-month value
     * for argDate equals argNumber, then true when the date's month type equals argWeekMonthParam.
     * A StoreCalendarException from the calendar lookup propagates to the caller.
     */
    protected boolean eligibleForOvertime(int argNumber, PayrollOvertimeWeekMonthParamType argWeekMonthParam, Date argDate) throws StoreCalendarException {

        // day of the month in the store calendar
        int dayOfMonth = _storeCalendar.get(205, argDate);

        PayrollOvertimeWeekMonthParamType month = PayrollOvertimeWeekMonthParamType.forDate(argDate);

        if (argNumber != dayOfMonth) {
            return false;
        }
        if (month == argWeekMonthParam) {
            return true;
        }

        String mixSundayNHoliday = getOvertimeSundayNHolidayMixRule();
        if (mixSundayNHoliday != null) {
            PayrollOvertimeDayParamType dayOfWeek = PayrollOvertimeDayParamType.forDate(argDate);

            if ((month == argWeekMonthParam) && dayOfWeek.matches(mixSundayNHoliday)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Decides whether argDate is the target weekday before, after or nearest to a fixed day of the
     * month. Only dates in the month named by argWeekMonthParam can match, and the answer comes
     * from comparing day and month of the adjusted trigger date with argDate.
     */
    protected boolean eligibleForOvertime(PayrollOvertimeExtraDayParamType argExtraNumberParam, String argNumParam, PayrollOvertimeDayParamType argDayParam,
            PayrollOvertimeWeekMonthParamType argWeekMonthParam, Date argDate) {
        // check to see if the hours are being worked in the
        // same month as the target date
        if (argWeekMonthParam == PayrollOvertimeWeekMonthParamType.forDate(argDate)) {
            Calendar workDateCal = Calendar.getInstance();
            Calendar OTDateCal = Calendar.getInstance();

            // set the initial calendars to the date being
            // evaluated; will be modified in later steps
            workDateCal.setTime(argDate);
            OTDateCal.setTime(argDate);

            // extract the day of the month and the day of
            // the week that triggers OT
            int beforeDayOfMonth = Integer.parseInt(argNumParam);
            // The target index is compared directly with Calendar.DAY_OF_WEEK values, where Sunday
            // is 1 and Saturday 7, and argNumParam must be numeric or parseInt throws.
            int targetDayOfWeek = argDayParam.getDayOfWeekIndex();
            int month = argWeekMonthParam.getMonthIndex();

            // set the overtime calendar to the date the
            // triggering day of month falls on
            OTDateCal.set(Calendar.DATE, beforeDayOfMonth);
            // The year stays that of argDate, so the trigger date is worked out within the work
            // date's own year.
            OTDateCal.set(Calendar.MONTH, month);

            // get the day of the week of the triggering day of month
            int dayOfWeek = OTDateCal.get(Calendar.DAY_OF_WEEK);

            // initialize the variable that keeps track of
            // the number of days past the given day of month
            // the date needs to be adjusted
            int daysPastTarget = 0;

            // check the far left of the pattern rule
            // identifier and initialize the daysPastTarget
            // variable accordingly
            if (PayrollOvertimeExtraDayParamType.BEFORE.equals(argExtraNumberParam)) {
                // Moves back to the target weekday on or before the trigger day. Example: a
                // Thursday (5) trigger with target Monday (2) goes 3 days back; a Monday (2)
                // trigger with target Friday (6) goes 7 - 4 = 3 days back. A trigger already on
                // the target weekday stays put.
                if ((dayOfWeek - targetDayOfWeek) > 0) {
                    daysPastTarget = dayOfWeek - targetDayOfWeek;
                } else if ((dayOfWeek - targetDayOfWeek) < 0) {
                    daysPastTarget = 7 - (targetDayOfWeek - dayOfWeek);
                }

                OTDateCal.set(Calendar.DATE, beforeDayOfMonth - daysPastTarget);

            } else if (PayrollOvertimeExtraDayParamType.AFTER.equals(argExtraNumberParam)) {
                // Moves forward to the target weekday on or after the trigger day. Example: a
                // Thursday (5) trigger with target Monday (2) goes 7 - 3 = 4 days forward; a
                // Monday (2) trigger with target Friday (6) goes 4 days forward.
                if ((dayOfWeek - targetDayOfWeek) > 0) {
                    daysPastTarget = 7 - (dayOfWeek - targetDayOfWeek);
                } else if ((dayOfWeek - targetDayOfWeek) < 0) {
                    daysPastTarget = targetDayOfWeek - dayOfWeek;
                }

                OTDateCal.set(Calendar.DATE, beforeDayOfMonth + daysPastTarget);

            } else if (PayrollOvertimeExtraDayParamType.NEAREST.equals(argExtraNumberParam)) {
                // Shifts by at most three days either way. Example: a Saturday (7) trigger with
                // target Monday (2) has a difference of 5, which becomes -2 and moves two days
                // forward to Monday; a Thursday (5) trigger with target Monday (2) moves three
                // days back.
                if ((dayOfWeek - targetDayOfWeek) > 3) {
                    daysPastTarget = dayOfWeek - targetDayOfWeek - 7;
                } else if ((dayOfWeek - targetDayOfWeek) < -3) {
                    daysPastTarget = dayOfWeek - targetDayOfWeek + 7;
                } else {
                    daysPastTarget = dayOfWeek - targetDayOfWeek;
                }

                OTDateCal.set(Calendar.DATE, beforeDayOfMonth - daysPastTarget);
            }

            // since Calendar normalizes dates, check to see if the day of the month and the
            // month match
            if ((OTDateCal.get(Calendar.DATE) == workDateCal.get(Calendar.DATE)) && (OTDateCal.get(Calendar.MONTH) == workDateCal.get(Calendar.MONTH))) {
                return true;
            }

        }
        return false;
    }

    /**
     * Determines if the date that is being evaluated is the holiday computed by the calculator class named by
     * <b>argDateCalculatorParam</b>
     */
    protected boolean eligibleForOvertime(String argDateCalculatorParam, Date argDate) {
        // a boolean variable that determines whether the
        // holiday matches the date being evaluated
        boolean eligible = false;

        // an instance of IHolidayCalculator to calculate
        // the date of a holiday
        IHolidayCalculator calculator = null;

        // a calendar instance to hold the date being
        // evaluated
        Calendar calendar = Calendar.getInstance();
        // set the day of the date being evaluated
        calendar.setTime(argDate);

        // extract the year of the current date for use when constructing the date of the holiday
        int year = calendar.get(Calendar.YEAR);

        // Loads the calculator class by its fully qualified name on each call; the class needs a
        // public no-argument constructor and must implement IHolidayCalculator. The holiday is
        // computed for argDate's year and compared on month and day only. A missing class, failed
        // instantiation or any other exception is logged and gives false.
        try {
            // instantiate the holiday calculator
            Class<?> calculatorClass = Class.forName(argDateCalculatorParam);
            calculator = (IHolidayCalculator)calculatorClass.newInstance();

            // calculate the date of the holiday
            Date holiday = calculator.calculateHoliday(year);

            // set up a calendar instance to hold the date of
            // the holiday
            Calendar holidayCal = Calendar.getInstance();
            // set the date of the holiday
            holidayCal.setTime(holiday);

            // check to see if the holiday itself matches the date being evaluated
            if ((holidayCal.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)) && (holidayCal.get(Calendar.DATE) == calendar.get(Calendar.DATE))) {
                eligible = true;
            }
        } catch (ClassNotFoundException e) {
            LOG.error("Class " + argDateCalculatorParam + " was not found in the classpath", e);
        } catch (InstantiationException e) {
            LOG.error("Error creating instance of class " + argDateCalculatorParam, e);
        } catch (Exception e) {
            LOG.error("Exception caught calculating holiday date", e);
        }

        return eligible;
    }

    /**
     * Handles weekday patterns. EVERY with WEEK matches that weekday in any month; otherwise the
     * month must also match, and the number picks which occurrence. LAST matches when the same
     * weekday one week later lies in another month. A numeric n matches the nth occurrence, where
     * n weeks earlier is outside the month while n - 1 weeks earlier is inside it. Example for n =
     * 2: a Monday whose date minus 14 days lies in the previous month and minus 7 days in the same
     * month falls on the 8th to 14th, the second Monday.
     */
    protected boolean eligibleForOvertime(String argNumParam, PayrollOvertimeDayParamType argDayParam, PayrollOvertimeWeekMonthParamType argWeekMonthParam, Date argDate) {
        PayrollOvertimeDayParamType dayOfWeek = PayrollOvertimeDayParamType.forDate(argDate);
        PayrollOvertimeWeekMonthParamType month = PayrollOvertimeWeekMonthParamType.forDate(argDate);

        if ((argDayParam == dayOfWeek) && argWeekMonthParam.equals(PayrollOvertimeWeekMonthParamType.WEEK) && "EVERY".equalsIgnoreCase(argNumParam)) {
            return true;
        }

        if ((argDayParam == dayOfWeek) && (argWeekMonthParam == month)) {

            if ("EVERY".equalsIgnoreCase(argNumParam)) {
                return true;
            }
            if ("LAST".equalsIgnoreCase(argNumParam)) {
                // last occurrence if the same weekday one week later falls in another month
                return (PayrollOvertimeWeekMonthParamType.forDate(DateUtils.dateAdd(CalendarField.DAY, 7, argDate)) != month);
            }

            // Any value other than EVERY or LAST must be numeric, or Integer.parseInt throws; n =
            // 1 matches when the date one week earlier is already in another month.
            int num = Integer.parseInt(argNumParam);
            Date newDate1 = DateUtils.dateAdd(CalendarField.DAY, -1 * 7 * num, argDate);
            Date newDate2 = DateUtils.dateAdd(CalendarField.DAY, -1 * 7 * (num - 1), argDate);
            return (PayrollOvertimeWeekMonthParamType.forDate(newDate1) != month) && (PayrollOvertimeWeekMonthParamType.forDate(newDate2) == month);

        } else if (argWeekMonthParam == month) {
            String mixSundayNHoliday = getOvertimeSundayNHolidayMixRule();
            if ((mixSundayNHoliday != null) && (argDayParam == dayOfWeek)) {
                int num = Integer.parseInt(argNumParam);
                Date newDate1 = DateUtils.dateAdd(CalendarField.DAY, -1 * 7 * num, argDate);
                Date newDate2 = DateUtils.dateAdd(CalendarField.DAY, -1 * 7 * (num - 1), argDate);
                return (PayrollOvertimeWeekMonthParamType.forDate(newDate1) != month) && (PayrollOvertimeWeekMonthParamType.forDate(newDate2) == month) &&
                    dayOfWeek.matches(mixSundayNHoliday);
            }
        }

        return false;
    }

    /**
     * Returns rounded daily overtime for one rule. A rule without a specific date pays the hours
     * beyond hoursOver, capped at hoursUnder: 11 hours with hoursOver 8 and hoursUnder 2 give 2,
     * and without hoursUnder 3. A rule with a specific date pays the whole day when the date
     * matches, checked by holiday calculator, numbered day of month, weekday pattern or
     * before/after/nearest pattern, in that order of precedence.
     */
    protected BigDecimal getDailyOvertimeHours(PayrollOvertimeRuleConfig argConfig, BigDecimal argHours, Date argDate) throws StoreCalendarException {

        if ((argConfig == null) || (argHours == null) || (argDate == null)) {
            return NumberUtils.ZERO;
        }
        BigDecimal overtimeHours = NumberUtils.ZERO;
        BigDecimal hoursOver = argConfig.getHoursOver();
        BigDecimal hoursUnder = argConfig.getHoursUnder();

        OvertimeSpecificDateConfig specificDateConfig = argConfig.getSpecificDateConfig();

        // Check Hours Over
        if ((hoursOver != null) && (specificDateConfig == null) && (argHours.compareTo(hoursOver) > 0)) {
            overtimeHours = argHours.subtract(hoursOver);
            // Check Hours Under
            if (hoursUnder != null) {
                overtimeHours = (overtimeHours.compareTo(hoursUnder) > 0) ? hoursUnder : overtimeHours;
            }
        } else if (specificDateConfig != null) {
            String numberParam = specificDateConfig.getNumberParam();

            PayrollOvertimeExtraDayParamType extraNumberParam = specificDateConfig.getExtraDayParam();
            PayrollOvertimeDayParamType dayParam = specificDateConfig.getDayParam();
            PayrollOvertimeWeekMonthParamType weekMonthParam = specificDateConfig.getWeekMonthParam();

            if (specificDateConfig.getDateCalculatorParam() != null) {
                if (eligibleForOvertime(specificDateConfig.getDateCalculatorParam(), argDate)) {
                    overtimeHours = argHours;
                }
            } else if (extraNumberParam == null) {
                // A numeric number parameter together with DAY_OF_MONTH selects the day-of-month
                // check; anything else, such as EVERY or LAST, goes to the weekday pattern check.
                Integer num = null;
                try {
                    num = Integer.valueOf(numberParam);
                } catch (Exception ex) {
                    // not numeric; num stays null
                }
                if ((num != null) && dayParam.equals(PayrollOvertimeDayParamType.DAY_OF_MONTH)) {
                    if (eligibleForOvertime(num.intValue(), weekMonthParam, argDate)) {
                        overtimeHours = argHours;
                    }
                } else {
                    if (eligibleForOvertime(numberParam, dayParam, weekMonthParam, argDate)) {
                        overtimeHours = argHours;
                    }
                }
            } else {
                if (eligibleForOvertime(extraNumberParam, numberParam, dayParam, weekMonthParam, argDate)) {
                    overtimeHours = argHours;
                }
            }
        }

        // The overtime goes through the configured rounding step; zero stays zero, so a rule that
        // does not apply adds nothing.
        return roundedPayrollHours(overtimeHours);

    }

    // Returns the given day number if at least that many days have positive hours, otherwise -1
    protected int getDayOfTheWeekOTHours(String numberParam, BigDecimal[] workHours) {
        // numberParam must parse as an integer. Example: with "6" and hours [8,0,8,8,8,8,8] the
        // sixth positive day is reached in the last slot and 6 is returned; with only five days
        // worked the result is -1.
        int dayNumber = Integer.parseInt(numberParam);
        int counter = 0;
        for (BigDecimal hrs : workHours) {
            if (NumberUtils.isPositive(hrs)) {
                counter++;
            }
            if (counter == dayNumber) {
                return counter;
            }
        }
        return -1;
    }

    /**
     * Age is measured at the current date, not at the work date; a missing birth date gives 0,
     * which satisfies UNDER rules with a positive age and EQUAL rules for 0.
     */
    protected int getEmployeeAge(IEmployee emp) {
        if (emp.getParty().getBirthDate() == null) {
            return 0;
        } else {
            return DateUtils.getAge(DateUtils.getNewDate(), emp.getParty().getBirthDate());
        }
    }

    /**
     * Per-employee form of getOverMaxHours: the same seven daily queries starting at
     * argBusinessDate, with the party added and the maximum truncated to a whole number.
     */
    protected List<TimecardPayrollEmployeeResult> getOverMaxHoursPerEmployee(Date argBusinessDate, long argPartyId, long argRetailLocationId) {
        List<TimecardPayrollEmployeeResult> emps = new ArrayList<>();
        for (int i = 0; i < DAYS_PER_WEEK; i++) {
            try {
                Map<String, Object> params = new HashMap<>();
                params.put(ARG_RETAIL_LOCATION_ID, argRetailLocationId);
                params.put("argMaxHours", _sysConfig.getMaxDailyTotalPayrollHours().longValue());
                params.put("argBusinessDate", DateUtils.dateAdd(CalendarField.DAY, i, argBusinessDate));
                params.put(ARG_PARTY_ID, argPartyId);
                emps.addAll(DataFactory.getObjectByQuery(PAYROLL_MAX_HOUR_VALIDATION_FOR_EMPLOYEE, params));
            } catch (ObjectNotFoundException onfe) {
                LOG.debug("Cannot found any  payroll record over max hours.", onfe);
            }
        }
        return emps;
    }

    /**
     * Appends the named set's own rules, then recurses into each referenced set, so the list is
     * built depth first and a set referenced twice contributes its rules twice. References must
     * not lead back to an earlier set, or the recursion never ends.
     */
    protected List<PayrollOvertimeRuleConfig> getOvertimeRules(String ruleType, List<PayrollOvertimeRuleConfig> overtimeRules) {
        PayrollOvertimeRuleSetConfig config = overtimeHelper_.getOvertimeRuleSetConfig(ruleType);

        overtimeRules.addAll(config.getRules());
        for (String reference : config.getRuleReferences()) {
            getOvertimeRules(reference, overtimeRules);
        }

        return overtimeRules;
    }

    /**
     * Reads the mix rule from the currently configured overtime rule set.
     */
    protected String getOvertimeSundayNHolidayMixRule() {
        return getOvertimeSundayNHolidayMixRule(_sysConfig.getOvertimeRuleType());
    }

    /**
     * Returns null when no rule set of that name exists; the weekday and day-of-month checks then
     * skip their mix-rule branches.
     */
    protected String getOvertimeSundayNHolidayMixRule(String argRule) {
        PayrollOvertimeRuleSetConfig config = overtimeHelper_.getOvertimeRuleSetConfig(argRule);
        return (config == null) ? null : config.getMixSundayNHolidayRule();
    }

    /**
     * Case-insensitive lookup over a fresh category query; a null name or no match gives null.
     */
    protected IPayrollCategory getPayrollCategory(String argCategory) {
        if (argCategory != null) {
            for (IPayrollCategory category : getPayrollCategories()) {
                if (category.getPayrollCategory().equalsIgnoreCase(argCategory)) {
                    return category;
                }
            }
        }
        return null;
    }

    /**
     * Get all payroll employees for the specified business date range and payroll status. For instance, getting all hourly employees for a pay periods.
     *
     * @param argStartDate start date of business date range
     * @param argEndDate end date of business date range
     * @param argType pay status type - hourly, salary, etc.
     * @param argPosted whether to restrict the result to posted employees
     * @param argRetailLocationId the retail location ID
     * @return list of matching employees, or null if none were found or an error occurred
     */
    protected List<TimecardPayrollEmployeeResult> getPostedPayrollEmployeesImpl(Date argStartDate, Date argEndDate, PayStatusType argType, boolean argPosted, long argRetailLocationId) {
        // Unlike most lookups here, not-found and any other exception both give null, so callers
        // check for null before iterating. The end of the range is moved to the end of its day.
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
            params.put(ARG_RETAIL_LOCATION_ID, argRetailLocationId);
            params.put(ARG_START_DATE, DateUtils.clearTime(argStartDate));
            params.put(ARG_END_DATE, DateUtils.add(DateUtils.clearTime(argEndDate), DateUtils.getEndOfDay()));
            if (argType != null) {
                params.put("argPayStatus", argType.getName());
            }
            if (argPosted) {
                params.put("argPosted", true);
            }

            return DataFactory.getObjectByQuery(GET_ALL_POSTED_EMPLOYEE, params);
        } catch (ObjectNotFoundException ex) {
            LOG.debug(() -> "No posted payroll record found  start date " + argStartDate + " end date " + argEndDate + " pay status type " + argType, ex);
        } catch (Exception ex) {
            LOG.error("CAUGHT EXCEPTION", ex);
        }
        return null;
    }

    /**
     * Calculate weekly overtime hours for a given employee's weekly hours worked. Returns a ThreePiece object; with
     * <li> a = the given Map containing overtime category ID as a key, with the value being an array of hours
     * worked for each day of the week, updated in place.</li>
     * <li> b = the given array of regular hours for each day of the week, updated in place.</li>
     * <li> c = the total hours passed in</li>
     *
     * @param argConfig an overtime rule configuration object
     * @param argTotalHours the total number of hours worked
     * @param argWorkHours an array of worked hours for each day of the week
     * @param argOTMap overtime hours per day, keyed by overtime category
     * @return ThreePiece of OT hours for each OT category, remaining regular hours, and total hours.
     */
    protected CompositeObject.ThreePiece<Map<String, BigDecimal[]>, BigDecimal[], BigDecimal> getWeeklyOvertimeHours(PayrollOvertimeRuleConfig argConfig,
            BigDecimal argTotalHours, BigDecimal[] argWorkHours, Map<String, BigDecimal[]> argOTMap) {

        // Default to the current values passed in (no overtime)
        CompositeObject.ThreePiece<Map<String, BigDecimal[]>, BigDecimal[], BigDecimal> result = CompositeObject.make(argOTMap, argWorkHours, argTotalHours);

        // Two rule shapes are handled and any other leaves all inputs unchanged. For a plain
        // threshold, hours are summed day by day: the day the running total first passes hoursOver
        // pays the excess, later days pay in full while the running total stays within hoursUnder,
        // and after that only the part below hoursUnder is paid.
        if ((argConfig == null) || (argTotalHours == null) || (argWorkHours == null)) {
            return result;
        }
        BigDecimal hoursOver = argConfig.getHoursOver();
        BigDecimal hoursUnder = argConfig.getHoursUnder();

        OvertimeSpecificDateConfig specificDateConfig = argConfig.getSpecificDateConfig();
        BigDecimal totalHours = argTotalHours;
        // Check Hours Over
        if ((hoursOver != null) && (specificDateConfig == null) && (argTotalHours.compareTo(hoursOver) > 0)) {

            // Example with hoursOver 40, hoursUnder 48 and days [10,10,10,10,5,5,0]: running
            // totals are 10,20,30,40,45,50,50; day 5 pays 5, day 6 pays 5 - (50 - 48) = 3, and day
            // 7 gives -2, which rounding turns into 0.
            BigDecimal total = NumberUtils.ZERO;
            boolean over = false;

            for (int k = 0; k < DAYS_PER_WEEK; k++) {
                BigDecimal otHrs = NumberUtils.ZERO;

                // The running total uses the hours left after daily rules, since argWorkHours has
                // already been reduced by them.
                total = total.add(argWorkHours[k]);

                // Strictly greater: a running total of exactly hoursOver does not start overtime.
                if (!over && (total.compareTo(hoursOver) > 0)) {
                    otHrs = total.subtract(hoursOver);
                    over = true;
                } else if (over && ((hoursUnder == null) || ((hoursUnder != null) && (total.compareTo(hoursUnder) <= 0)))) {
                    otHrs = argWorkHours[k];
                } else if (over && ((hoursUnder != null) && (total.compareTo(hoursUnder) > 0))) {
                    otHrs = argWorkHours[k].subtract(total.subtract(hoursUnder));
                }

                // Rounding also turns negative results into zero.
                otHrs = roundedPayrollHours(otHrs);
                try {
                    BigDecimal[] hrsArray = argOTMap.get(argConfig.getPayrollCategory());
                    hrsArray[k] = hrsArray[k].add(otHrs);
                } catch (Exception ex) {
                    LOG.fatal("The payroll category [" + argConfig.getPayrollCategory() + "] doesn't exist in thr_payroll_category or is not configured as a working overtime category @@ "
                            + argConfig.getSourceDescription());
                }

                // Regular hours are rounded before the overtime is taken off, and any negative
                // remainder is cut to zero, so the array never holds a negative day.
                argWorkHours[k] = roundedPayrollHours(argWorkHours[k]).subtract(otHrs);
                argWorkHours[k] = NumberUtils.isNegative(argWorkHours[k]) ? NumberUtils.ZERO : argWorkHours[k];
                totalHours = totalHours.subtract(otHrs);
            }
        } else if (specificDateConfig != null) {
            String numberParam = specificDateConfig.getNumberParam();

            PayrollOvertimeExtraDayParamType extraNumberParam = specificDateConfig.getExtraDayParam();
            PayrollOvertimeDayParamType dayParam = specificDateConfig.getDayParam();
            // A specific-date rule counts here only when it has no extra-day parameter and names
            // DAY_OF_WEEK; it then looks at the single day chosen through getDayOfTheWeekOTHours.
            if ((extraNumberParam == null) && (dayParam == PayrollOvertimeDayParamType.DAY_OF_WEEK)) {
                int day = getDayOfTheWeekOTHours(numberParam, argWorkHours);
                if (day > -1) {
                    BigDecimal otHrs = NumberUtils.ZERO;

                    // Example with hoursOver 8 and hoursUnder 12: a 10-hour day pays 2 and a
                    // 14-hour day pays the capped 4. Without hoursOver nothing is paid.
                    if ((hoursOver != null) && argWorkHours[day - 1].compareTo(hoursOver) > 0) {
                        if ((hoursUnder != null) && (argWorkHours[day - 1].compareTo(hoursUnder) > 0)) {
                            otHrs = hoursUnder.subtract(hoursOver);
                        } else {
                            otHrs = argWorkHours[day - 1].subtract(hoursOver);
                        }
                    }

                    otHrs = roundedPayrollHours(otHrs);
                    try {
                        BigDecimal[] hrsArray = argOTMap.get(argConfig.getPayrollCategory());
                        hrsArray[day - 1] = hrsArray[day - 1].add(otHrs);
                    } catch (Exception ex) {
                        LOG.fatal("The payroll category [" + argConfig.getPayrollCategory() + "] doesn't exist in thr_payroll_category or is not configured as a working overtime category @@ "
                                + argConfig.getSourceDescription());
                    }
                    // Unlike the threshold branch, this day is not rounded or clamped before the
                    // overtime is subtracted.
                    argWorkHours[day - 1] = argWorkHours[day - 1].subtract(otHrs);
                    totalHours = totalHours.subtract(otHrs);
                }
            }
        }
        return result;
    }

    /**
     * Shared by the posted and unposted checks: true exactly when the query's first row carries a
     * positive count, false when the count is zero, the row is null or no rows are found. Only the
     * first row is read.
     */
    protected boolean isAllPayrollPosted(IQueryKey<PayrollPostedResult> argKey, Map<String, Object> params) {
        try {
            PayrollPostedResult result = DataFactory.getObjectByQuery(argKey, params).get(0);
            return ((result != null) && (result.getPostedCount().intValue() > 0));
        } catch (ObjectNotFoundException ex) {
            LOG.debug(() -> "Cannot found any record for query " + argKey, ex);
        }
        return false;
    }

    /**
     * An employee flagged as not overtime-eligible never qualifies. Otherwise a missing rule set,
     * missing age config or empty age rule list lets everyone qualify, and with rules present any
     * single matching rule is enough. Example: rules UNDER 18 and MORETHAN 64 accept ages 17 and
     * 65 but reject 30.
     */
    protected boolean isThisParytEligibleForOvertime(IEmployee employee) {
        if (!employee.getOvertimeEligible()) {
            return false;
        }

        OvertimeApplyEmployeeAgeRuleSetConfig config = null;
        PayrollOvertimeRuleSetConfig set = overtimeHelper_.getOvertimeRuleSetConfig(_sysConfig.getOvertimeRuleType());
        if (set != null) {
            config = set.getAgeRuleConfig();
        }
        if (config != null) {
            List<OvertimeApplyEmployeeAgeRuleConfig> ageRules = config.getRules();
            if ((ageRules == null) || ageRules.isEmpty()) {
                return true;
            }
            for (OvertimeApplyEmployeeAgeRuleConfig ageRuleConfig : ageRules) {
                OvertimeEmployeeAgeCompareType type = ageRuleConfig.getRuleType();
                int age = ageRuleConfig.getAge();
                int employeeAge = getEmployeeAge(employee);
                if ((type == OvertimeEmployeeAgeCompareType.EQUAL) && (age == employeeAge)) {
                    return true;
                }
                if ((type == OvertimeEmployeeAgeCompareType.MORETHAN) && (employeeAge > age)) {
                    return true;
                }
                if ((type == OvertimeEmployeeAgeCompareType.UNDER) && (employeeAge < age)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Sets the posted date, status and flag together from the provider's date so they agree;
     * nothing is saved here.
     */
    protected void markPayrollPosted(IDateProvider argDateProvider, IPayroll argPayroll) {
        argPayroll.setPostedDate(argDateProvider.getDate());
        argPayroll.setPayrollStatus(PayrollStatusType.POSTED.getName());
        argPayroll.setPosted(true);
    }

    /**
     * Sends the delete request, if any, followed by the payroll rows in one makePersistent call.
     * Rows with zero or no hours are dropped, so a day whose hours all moved into overtime gets no
     * regular row written. With no rows at all the method returns before the delete request is
     * sent.
     */
    protected void persistPayrollObjects(Collection<? extends IPayroll> argObjs, QueryRequest argQueryRequest) {
        if ((argObjs == null) || argObjs.isEmpty()) {
            return;
        }

        List<Object> changeObjects = new ArrayList<>(argObjs.size());

        // Placed ahead of the rows in the same list handed to makePersistent.
        if (argQueryRequest != null) {
            changeObjects.add(argQueryRequest);
        }

        for (IPayroll payroll : argObjs) {
            if ((payroll != null) && NumberUtils.isPositive(payroll.getHoursCount())) {
                changeObjects.add(payroll);
            }
        }

        try {
            DataFactory.makePersistent(changeObjects);
        } catch (PersistenceException ex) {
            LOG.error("Exception caught trying to persist payroll data (persistPayrollObjects).", ex);
            // An UpdateNotEffectiveException cause is logged and tolerated; any other persistence
            // failure is rethrown as OpExecutionException.
            if (!(ex.getCause() instanceof UpdateNotEffectiveException)) {
                LOG.error("Exception caught trying to persist payroll data (persistPayrollObjects).", ex);
                throw new OpExecutionException(ex);
            }
        }
    }

    /**
     * Splits one week's regular hours into overtime categories and writes the split back: each
     * regular row gets the hours left after overtime, and each overtime category gets a row for
     * each day with positive overtime, reusing that day's stored row when there is one. Nothing
     * changes when there are no overtime categories or the party has no employee record, so the
     * regular rows then keep the full day's hours.
     */
    protected void populateOvertimeHours(IDateProvider argDateProvider, Date[] argWeekDays, BigDecimal[] argDailyWorkingHours, Long argPartyId, boolean argMarkPosted,
            IPayroll[] argWorkingPayrolls, List<IPayroll> argPersistList, PayrollEmployeeLogObject argEmpLogObj, long argRetailLocationId) {
        List<IPayrollCategory> otCats = getAllOvertimePayrollCategories();
        if ((otCats != null) && !otCats.isEmpty()) {
            IEmployee emp = IEmployeeHelper.getEmployeeByPartyId(argPartyId);
            if (emp == null) {
                return;
            }

            // The seven-entry arrays built in updateWorkingHours always pass
            // calculateOvertimeHours' length check, so a result comes back here; an ineligible
            // employee gets all-zero overtime.
            CompositeObject.ThreePiece<Map<String, BigDecimal[]>, BigDecimal[], BigDecimal> otList =
                calculateOvertimeHours(argWeekDays, argDailyWorkingHours, emp);
            Map<String, BigDecimal[]> otMap = otList.a();
            BigDecimal[] dailyWorkingHours = otList.b();

            for (IPayrollCategory category : otCats) {
                List<PayrollEmpDailyPayrollLogObject> OTPayroll = new ArrayList<>();
                String otCategory = category.getPayrollCategory();
                PayrollEmpCategoryLogObject OTcategoryObj = new PayrollEmpCategoryLogObject(otCategory);

                BigDecimal[] otHrs = otMap.get(otCategory);
                // Days are walked from the week-ending date backwards; each day's regular row is
                // set again for every category, always to the same remaining hours.
                for (int i = (DAYS_PER_WEEK - 1); i >= 0; i--) {

                    if (argWorkingPayrolls[i] != null) {
                        argWorkingPayrolls[i].setHoursCount(roundedPayrollHours(dailyWorkingHours[i]));
                    }

                    BigDecimal otHr = roundedPayrollHours(otHrs[i]);
                    // A one-day range finds any stored row for this category on this day.
                    List<IPayroll> payrolls = getWeeklyPayrollByCategory(argWeekDays[i], argWeekDays[i], argPartyId, otCategory, argRetailLocationId);

                    IPayroll payroll = null;
                    if ((payrolls != null) && !payrolls.isEmpty()) {
                        payroll = payrolls.get(0);
                    }

                    // A stored row is kept and updated even to zero overtime, while a new row is
                    // created only for positive overtime; persistPayrollObjects later drops rows
                    // without positive hours.
                    if ((payroll == null) && NumberUtils.isPositive(otHr)) {
                        payroll = createPayroll(argPartyId, otCategory, argWeekDays[i], argRetailLocationId);
                    }

                    if (payroll != null) {
                        payroll.setHoursCount(otHr);
                        if (argMarkPosted) {
                            markPayrollPosted(argDateProvider, payroll);
                        }
                        PayrollEmpDailyPayrollLogObject dailyLog = new PayrollEmpDailyPayrollLogObject(payroll, this);
                        OTPayroll.add(dailyLog);
                        argPersistList.add(payroll);
                    }
                }
                OTcategoryObj.addPayrolls(OTPayroll);
                argEmpLogObj.addWeeklyPayrollCategory(OTcategoryObj);
            }
        }
    }

    /**
     * Only reads existing rows for the category: when argMarkPosted is true each one is marked
     * posted and queued for saving, otherwise it is only logged. Hours are not changed.
     */
    protected void updateNonWorkingHours(IDateProvider argDateProvider, String argCategory, Date argStartDate, Date argEndDate, Long argPartyId,
            boolean argMarkPosted, List<IPayroll> argPersistList, PayrollEmployeeLogObject argEmpLogObj, long argRetailLocationId) {

        List<PayrollEmpDailyPayrollLogObject> weeklyPayroll = new ArrayList<>();
        PayrollEmpCategoryLogObject categoryObj = new PayrollEmpCategoryLogObject(argCategory);
        List<IPayroll> payrolls = getWeeklyPayrollByCategory(argStartDate, argEndDate, argPartyId, argCategory, argRetailLocationId);

        if (payrolls != null) {
            for (IPayroll payroll : payrolls) {
                if (payroll != null) {
                    if (argMarkPosted) {
                        markPayrollPosted(argDateProvider, payroll);
                        argPersistList.add(payroll);
                    }

                    PayrollEmpDailyPayrollLogObject dailyLog = new PayrollEmpDailyPayrollLogObject(payroll, this);
                    weeklyPayroll.add(dailyLog);
                }
            }
        }
        categoryObj.addPayrolls(weeklyPayroll);
        argEmpLogObj.addWeeklyPayrollCategory(categoryObj);
    }

    /**
     * Builds fresh regular rows for the seven days ending at the range's end date from timecard
     * durations, then hands the daily hours and rows to populateOvertimeHours to carve out
     * overtime. The week is counted back from the end date, so the range start is not used.
     */
    protected void updateWorkingHours(IDateProvider argDateProvider, DateRange argRange, Long argPartyId,
            boolean argMarkPosted, List<IPayroll> argPersistList, PayrollEmployeeLogObject argEmpLogObj, long argRetailLocationId) {

        List<PayrollEmpDailyPayrollLogObject> weeklyPayroll = new ArrayList<>();
        String category = PayrollCategoryType.REGULAR.getName();
        PayrollEmpCategoryLogObject categoryObj = new PayrollEmpCategoryLogObject(category);

        // Vars needed to calculate any overtime for this work
        Date[] dates = new Date[DAYS_PER_WEEK];
        BigDecimal[] dailyWorkingHrs = new BigDecimal[DAYS_PER_WEEK];
        IPayroll[] workingPayrolls = new IPayroll[DAYS_PER_WEEK];

        for (int i = 0; i < DAYS_PER_WEEK; i++) {
            // Slot 0 is six days before the end date and slot 6 is the end date itself.
            Date day = DateUtils.dateAdd(CalendarField.DAY, (i - 6), argRange.getEndDate());
            dates[i] = day;
            // Called for one day at a time, so the list holds a single entry whose hours are that
            // day's summed durations.
            List<PayrollWorkingHoursResult> results = retrieveWeeklyTimecardWorkingHours(day, day, argPartyId, category, argEmpLogObj.getEmployeeId(), argRetailLocationId);
            PayrollWorkingHoursResult result = null;

            if ((results != null) && !results.isEmpty()) {
                result = results.get(0);
            }

            BigDecimal totalHours = NumberUtils.ZERO;
            if ((result != null) && (result.getHours() != null)) {
                // Durations are milliseconds; dividing by milliseconds per hour at three decimals
                // and then rounding gives payroll hours. Example: 27,000,000 ms gives 7.500, which
                // stays 7.50 under 15- or 30-minute rounding and becomes 8.00 under 60-minute
                // rounding.
                totalHours = result.getHours().divide(DateUtils.MILLIS_PER_HOUR, 3, RoundingMode.HALF_UP);
            }

            totalHours = roundedPayrollHours(totalHours);
            dailyWorkingHrs[i] = totalHours;

            IPayroll payroll = null;

            // A day with zero hours gets no row, leaving a null slot that populateOvertimeHours
            // skips when it sets regular hours.
            if (NumberUtils.isPositive(totalHours)) {
                payroll = createPayroll(argPartyId, category, DateUtils.clearTime(day), argRetailLocationId);
            }

            workingPayrolls[i] = payroll;

            if (payroll != null) {
                payroll.setHoursCount(totalHours);
                if (argMarkPosted) {
                    markPayrollPosted(argDateProvider, payroll);
                }
                PayrollEmpDailyPayrollLogObject dailyLog = new PayrollEmpDailyPayrollLogObject(payroll, this);
                weeklyPayroll.add(dailyLog);
                argPersistList.add(payroll);
            }
        }
        // Overtime categories are added to the employee log here, before the regular category is
        // added below.
        populateOvertimeHours(argDateProvider, dates, dailyWorkingHrs, argPartyId, argMarkPosted, workingPayrolls, argPersistList, argEmpLogObj, argRetailLocationId);

        categoryObj.addPayrolls(weeklyPayroll);
        argEmpLogObj.addWeeklyPayrollCategory(categoryObj);
    }

    public static enum OvertimeRuleType {
        BOUNCE_BACK_COUPON,
        REBATE,
        GIFT_CARD;
    }
}
