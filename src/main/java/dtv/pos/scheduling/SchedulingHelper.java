package dtv.pos.scheduling;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.OpChainKey;
import dtv.pos.scheduling.shift.ShiftModel;
import dtv.pos.timeclock.TimeclockHelper;
import dtv.ui.model.DtvGanttNode;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.util.ICodeInterface;
import dtv.util.IKeyedValue;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.hrs.IWorkCodes;
import dtv.xst.dao.hrs.WorkCodesId;
import dtv.xst.dao.sch.EmployeeTimeOffId;
import dtv.xst.dao.sch.IEmployeeTimeOff;
import dtv.xst.dao.sch.ISchedule;
import dtv.xst.dao.sch.IShift;
import dtv.xst.dao.sch.ScheduleId;
import dtv.xst.dao.sch.ShiftId;
import dtv.xst.query.results.ScheduleSearchResult;
import dtv.xst.query.results.ShiftSearchResult;
import dtv.xst.query.results.TimeOffSearchResult;
import dtv.xst.query.results.TimecardPayrollEmployeeResult;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Provides basic methods for scheduling/time off.
 */
public class SchedulingHelper {

	private static final Logger logger_ = LogManager.getLogger(SchedulingHelper.class);

	private static final IQueryKey<TimeOffSearchResult> TIME_OFF_BY_DATE_RANGE = new QueryKey("TIME_OFF_BY_DATE_RANGE",
			TimeOffSearchResult.class);
	private static final IQueryKey<TimeOffSearchResult> TIME_OFF_CHECK = new QueryKey("TIME_OFF_CHECK",
			TimeOffSearchResult.class);
	private static final IQueryKey<ScheduleSearchResult> SCHEDULED_CHECK = new QueryKey("SCHEDULED_CHECK",
			ScheduleSearchResult.class);
	private static final IQueryKey<ShiftSearchResult> SHIFT_LOOKUP = new QueryKey("SHIFT_LOOKUP",
			ShiftSearchResult.class);
	private static final IQueryKey<ISchedule> ALL_SCHEDULES_FOR_DATE_RANGE = new QueryKey(
			"ALL_SCHEDULES_FOR_DATE_RANGE", ISchedule.class);
	private static final IQueryKey<ISchedule> SCHEDULES_FOR_DATE_RANGE_AND_EMPLOYEE = new QueryKey(
			"SCHEDULES_FOR_DATE_RANGE_AND_EMPLOYEE", ISchedule.class);

	private static final IQueryKey<TimecardPayrollEmployeeResult> SCHEDULE_EMPLOYEE_DATA = new QueryKey(
			"SCHEDULE_EMPLOYEE_DATA", TimecardPayrollEmployeeResult.class);

	public static final String SCHED_SHIFT_SEARCH = "SCHED_SHIFT_SEARCH";

	public static final String SCHED_SHIFT_EDIT = "SCHED_SHIFT_EDIT";

	public static final String TIME_OFF_MAINT = "TIME_OFF_MAINT";

	public static final String SCHED_SUMMARY = "SCHED_SUMMARY";

	public static final String SCHEDULE_RECORD = "SCHEDULE_RECORD";

	public static final String TIME_OFF_DATE = "TIME_OFF_DATE";

	public static final String TIME_OFF_DAYS = "TIME_OFF_DAYS";

	public static final String TIME_OFF_TIME = "TIME_OFF_TIME";

	public static final String SHIFTS_NOT_FOUND = "SHIFTS_NOT_FOUND";

	public static final String SHIFT_SEARCH_RESULTS = "SHIFT_SEARCH_RESULTS";

	public static final String SELECT_SHIFT = "SELECT_SHIFT";

	public static final String NO_SCHEDULING_WEEKS_AVAILABLE = "NO_SCHEDULING_WEEKS_AVAILABLE";

	public static final String SCHEDULE_WEEK_LIST = "SCHEDULE_WEEK_LIST";

	public static final String SCHEDULE_WEEK_COPY_LIST = "SCHEDULE_WEEK_COPY_LIST";

	public static final String TIME_OFF_SCHEDULE_NOTIFY = "TIME_OFF_SCHEDULE_NOTIFY";

	public static final String NO_PASS_SCHEDULE_EDIT = "NO_PASS_SCHEDULE_EDIT";

	public static final String CANNOT_EDIT_TOTAL = "CANNOT_EDIT_TOTAL";

	public static final String NO_SCHEDULE_SELECTED = "NO_SCHEDULE_SELECTED";

	public static final String DELETE_SCHEDULE_RECORD = "DELETE_SCHEDULE_RECORD";

	public static final String SELECT_SCHEDULE_COPY_DAYS = "SELECT_SCHEDULE_COPY_DAYS";

	public static final String NO_EARLIER_SCHEDULING_ALLOWED = "NO_EARLIER_SCHEDULING_ALLOWED";

	public static final String NO_BREAK_HOURS_MORE_THAN_WORK_HOURS = "NO_BREAK_HOURS_MORE_THAN_WORK_HOURS";

	public static final String NO_OVER_LAPPING_SHIFT_ALLOWED = "NO_OVER_LAPPING_SHIFT_ALLOWED";

	public static final String NO_COPY_WEEK_ALLOWED_IN_THE_PAST = "NO_COPY_WEEK_ALLOWED_IN_THE_PAST";

	public static final String NO_COPY_WEEK_ALLOWED_IN_THE_CURRENT_WEEK = "NO_COPY_WEEK_ALLOWED_IN_THE_CURRENT_WEEK";

	public static final String NO_COPY_DAY_SELECTED = "NO_COPY_DAY_SELECTED";

	public static final String ALLOWED_COPY_DAY_OVERRIDE = "ALLOWED_COPY_DAY_OVERRIDE";

	public static final String ALLOWED_COPY_WEEK_OVERRIDE = "ALLOWED_COPY_WEEK_OVERRIDE";

	public static final String SCHEDULE_TIME_OFF_NOTIFY = "SCHEDULE_TIME_OFF_NOTIFY";

	public static final String NO_TIME_OFF_WEEKS_AVAILABLE = "NO_TIME_OFF_WEEKS_AVAILABLE";
	public static final String TIME_OFF_WEEK_LIST = "TIME_OFF_WEEK_LIST";
	public static final String TIME_OFF_TYPE_SELECT = "TIME_OFF_TYPE_SELECT";
	public static final String TIME_OFF_HALF_DAY_SELECT = "TIME_OFF_HALF_DAY_SELECT";
	public static final String TIME_OFF_REASON_CODE_COMMENT = "TIME_OFF_REASON_CODE_COMMENT";

	public static final String CONFIRM_TIME_OFF_REMOVE = "CONFIRM_TIME_OFF_REMOVE";

	public static final OpChainKey TIME_OFF_EDIT = OpChainKey.valueOf("TIME_OFF_EDIT");
	public static final OpChainKey TIME_OFF_REMOVE = OpChainKey.valueOf("TIME_OFF_REMOVE");

	/**
	 * 3,600,000 ms is one hour, so dividing a duration by this value gives whole hours.
	 */
	private final BigDecimal MILLIS_PER_HOUR = BigDecimal.valueOf(3600000);

	@Inject
	private TimeclockHelper _tcHelper;

	public SchedulingHelper() {
		super();
	}

	/**
	 * Converts the specified duration from hours and minutes to milliseconds.
	 *
	 * @param argObj
	 * @return the duration in milliseconds
	 */
	public long convertFromHoursToMiliSeconds(ScheduleBreakHoursObject argObj) {
		// A null hours or minutes part counts as zero, so a partly filled break still converts.
		int hrs = argObj.getHours() == null ? 0 : argObj.getHours().intValue();
		int minutes = argObj.getMinutes() == null ? 0 : argObj.getMinutes().intValue();
		// For example, 1 h 30 min gives 3,600,000 + 1,800,000 = 5,400,000 ms.
		long breakDuration = (hrs * 3600000) + (minutes * 60000);
		return breakDuration;
	}

	/**
	 * Converts the specified duration from milliseconds to hours and minutes.
	 *
	 * @param argDuration
	 */
	public ScheduleBreakHoursObject convertFromMiliSecondsToHours(long argDuration) {
		// Hours are cut down to a whole number, and the leftover milliseconds become minutes.
		BigDecimal hours = BigDecimal.valueOf(argDuration).divide(MILLIS_PER_HOUR, 0, RoundingMode.DOWN);

		// Minutes are rounded half-even. For example, 5,430,000 ms is 1 h with 1,830,000 ms left,
		// which is 30.5 min and rounds to 30.
		BigDecimal minutes = BigDecimal.valueOf(argDuration).subtract(hours.multiply(MILLIS_PER_HOUR))
				.divide(BigDecimal.valueOf(60000), 0, RoundingMode.HALF_EVEN);
		ScheduleBreakHoursObject obj = new ScheduleBreakHoursObject(hours.intValue(), minutes.intValue());

		return obj;
	}

	/**
	 * Copy the scheduleRecord object's data to the specified date.
	 *
	 * @param argSched
	 * @param argBusinessDate
	 * @return the new schedule record
	 */
	public ISchedule copySchedule(ISchedule argSched, Date argBusinessDate) {
		// The copy gets a new sequence and the current configured organization, so its key never
		// equals the source's key.
		ScheduleId id = new ScheduleId();
		id.setScheduleSeq(SequenceFactory.getNextLongValue("GUID"));
		id.setBusinessDate(argBusinessDate);
		id.setEmployeeId(argSched.getEmployeeId());
		id.setOrganizationId(ConfigurationMgr.getOrganizationId());

		// Start and end are rebuilt against the target business date, not copied as they are, so
		// the copy's times fall on its own day.
		Date startTime = _tcHelper.getCorrectDateTimeFromForm(argBusinessDate, argSched.getStartTime());
		Date endTime = _tcHelper.getCorrectDateTimeFromForm(argBusinessDate, argSched.getEndTime());

		ISchedule schedule = DataFactory.createObject(id, ISchedule.class);
		schedule.setStartTime(startTime);
		schedule.setEndTime(endTime);
		schedule.setWorkCode(argSched.getWorkCode());
		// Break and schedule durations are copied unchanged and are not recomputed from the new
		// start and end.
		schedule.setBreakDuration(argSched.getBreakDuration());
		schedule.setScheduleDuration(argSched.getScheduleDuration());

		return schedule;
	}

	/**
	 * Copy the scheduleRecord object's data to a date shifted by the specified number of days.
	 *
	 * @param argSched
	 * @param argDays
	 * @return the new schedule record
	 */
	public ISchedule copySchedule(ISchedule argSched, int argDays) {
		// The new business date is the source's date shifted by argDays. For example, 7 places the
		// copy one week later.
		Date businessDate = DateUtils.dateAdd(CalendarField.DAY, argDays, argSched.getBusinessDate());

		ScheduleId id = new ScheduleId();
		id.setScheduleSeq(SequenceFactory.getNextLongValue("GUID"));
		id.setBusinessDate(businessDate);
		id.setEmployeeId(argSched.getEmployeeId());
		id.setOrganizationId(ConfigurationMgr.getOrganizationId());

		Date startTime = _tcHelper.getCorrectDateTimeFromForm(businessDate, argSched.getStartTime());
		Date endTime = _tcHelper.getCorrectDateTimeFromForm(businessDate, argSched.getEndTime());

		ISchedule schedule = DataFactory.createObject(id, ISchedule.class);
		schedule.setStartTime(startTime);
		schedule.setEndTime(endTime);
		schedule.setWorkCode(argSched.getWorkCode());
		schedule.setBreakDuration(argSched.getBreakDuration());
		schedule.setScheduleDuration(argSched.getScheduleDuration());

		return schedule;
	}

	/**
	 * Sets the shift properties with the specified copy.
	 *
	 * @param argShift
	 * @param argModel
	 */
	public IShift copyShiftData(IShift argShift, ShiftModel argModel) {
		// This changes argShift itself and returns that same object. getShiftWorkCode() must not
		// be null.
		argShift.setName(argModel.getShiftName());
		argShift.setDescription(argModel.getShiftDesc());
		argShift.setStartTime(argModel.getShiftStartTime());
		argShift.setEndTime(argModel.getShiftEndTime());
		argShift.setWorkCode(argModel.getShiftWorkCode().getWorkCode());
		return argShift;
	}

	/**
	 * Creates a DtvGantNode with the specified name and empty period.
	 *
	 * @param argNodeName
	 */
	public DtvGanttNode createEmptyGanttNode(Object argNodeName) {

		// The same Calendar instance serves as both start and end, so the range is empty and fixed
		// at the current time. Changing one end changes the other.
		Calendar cal = Calendar.getInstance();
		DtvGanttNode.Range range = new DtvGanttNode.Range(cal, cal);
		DtvGanttNode.Data data = new DtvGanttNode.Data(range);
		return new DtvGanttNode(argNodeName, data);
	}

	/**
	 * Creates a new, non-voided Shift object without setting any other values.
	 *
	 * @return the empty shift
	 */
	public IShift createEmptyShift() {
		IShift shift = null;
		ShiftId id = new ShiftId();
		id.setOrganizationId(ConfigurationMgr.getOrganizationId());
		// Each call takes a new sequence value, so two empty shifts never share an id.
		id.setShiftId(SequenceFactory.getNextLongValue("GUID"));
		shift = DataFactory.createObject(id, IShift.class);
		shift.setVoid(false);

		return shift;
	}

	/**
	 * Creates a new TimeOff object for the specified employee.
	 *
	 * @param argEmpId
	 *            The ID of the employee to which this this time-off is attached.
	 * @return the generated IEmployeeTimeOff object
	 */
	public IEmployeeTimeOff createEmptyTimeOff(String argEmpId) {
		IEmployeeTimeOff timeOff = null;

		EmployeeTimeOffId id = new EmployeeTimeOffId();
		id.setOrganizationId(ConfigurationMgr.getOrganizationId());
		id.setEmployeeId(argEmpId);
		id.setTimeOffSeq(SequenceFactory.getNextLongValue("GUID"));

		timeOff = DataFactory.createObject(id, IEmployeeTimeOff.class);
		timeOff.setVoid(false);

		return timeOff;
	}

	/**
	 * Creates a new Shift object from the specified model.
	 *
	 * @param argModel
	 */
	public IShift createNewShift(ShiftModel argModel) {
		// The new shift is non-voided and has a fresh id before the model's fields are written
		// onto it.
		IShift shift = createEmptyShift();
		return copyShiftData(shift, argModel);
	}

	/**
	 * Creates the specified schedule record from the given parameters.
	 *
	 * @param argEmpId
	 *            the employee id to set
	 * @param argDate
	 *            the business date of the schedule record
	 * @return the transient schedule
	 */
	public ISchedule createSchedule(String argEmpId, Date argDate) {
		ScheduleId id = new ScheduleId();
		id.setScheduleSeq(SequenceFactory.getNextLongValue("GUID"));
		id.setBusinessDate(argDate);
		id.setEmployeeId(argEmpId);
		id.setOrganizationId(ConfigurationMgr.getOrganizationId());

		ISchedule schedule = DataFactory.createObject(id, ISchedule.class);
		return schedule;
	}

	/**
	 * Gets an array of ShiftSearchResult objects containing all non-voided shifts.
	 *
	 * @return the shifts
	 */
	public ShiftSearchResult[] getAllShifts() {
		Map<String, Object> params = new HashMap<>();
		params.put("argVoidFlag", false);
		// When no shift is found this returns null, not an empty array, so callers must check for
		// null.
		try {
			List<ShiftSearchResult> c = DataFactory.getObjectByQuery(SHIFT_LOOKUP, params);
			return c.toArray(new ShiftSearchResult[c.size()]);
		} catch (ObjectNotFoundException ex) {
			logger_.info("no shifts found");
			return null;
		}
	}

	/**
	 * Gets a TimecardPayrollEmployeeResult object for the specified employee.
	 *
	 * @param argUser
	 *            the employee
	 * @return the corresponding TimecardPayrollEmployeeResult object
	 */
	public TimecardPayrollEmployeeResult getPayrollEmployee(IEmployee argUser) {
		if (argUser == null) {
			// The Throwable is only there so the log records the caller's stack trace. Nothing is
			// thrown.
			logger_.error("getPayrollEmployee() cannot accept null user.", new Throwable("STACK TRACE"));
			return null;
		}
		TimecardPayrollEmployeeResult result = new TimecardPayrollEmployeeResult();
		result.setEmployeeId(argUser.getEmployeeId());
		// getParty() is read three times and is expected to be non-null for any employee passed
		// in.
		result.setFirstName(argUser.getParty().getFirstName());
		result.setLastName(argUser.getParty().getLastName());
		result.setPartyId(argUser.getParty().getPartyId());
		return result;
	}

	/**
	 * Gets the list of employees for scheduling for the specified location.
	 *
	 * @param argRetailLocationId
	 *            the retail location id
	 * @return the employees
	 */
	public List<TimecardPayrollEmployeeResult> getScheduleEmployees(long argRetailLocationId) {
		Map<String, Object> params = new HashMap<>();
		params.put("argRetailLocationId", argRetailLocationId);
		// The query uses today's date with the time cleared. Unlike the other lookups,
		// ObjectNotFoundException is not caught here.
		params.put("argBusinessDate", DateUtils.clearTime(DateUtils.getNewDate()));

		return DataFactory.getObjectByQuery(SCHEDULE_EMPLOYEE_DATA, params);
	}

	/**
	 * Gets the scheduled check.
	 *
	 * @param argStartTime
	 *            a Date time
	 * @param argEndTime
	 *            a Date time
	 * @param argEmployeeId
	 *            the user's employee id
	 * @return the scheduled check
	 */
	public List<ScheduleSearchResult> getSchedules(Date argStartTime, Date argEndTime, String argEmployeeId) {
		Map<String, Object> params = new HashMap<>();
		params.put("argStartTime", argStartTime);
		params.put("argEndTime", argEndTime);
		params.put("argEmployeeId", argEmployeeId);
		params.put("argVoidFlag", false);
		// No match returns an empty list, so callers can iterate over the result without a null
		// check.
		try {
			return DataFactory.getObjectByQuery(SCHEDULED_CHECK, params);
		} catch (ObjectNotFoundException ex) {
			logger_.info("no schedules found");
			return new ArrayList<>();
		}
	}

	/**
	 * Gets all schedules for date.
	 *
	 * @param argStartDate
	 *            the arg start date
	 * @param argEndDate
	 *            the arg end date
	 * @return all schedules for date
	 */
	public List<ISchedule> getSchedulesForDate(Date argStartDate, Date argEndDate) {
		Map<String, Object> params = new HashMap<>();
		params.put("argStartDate", argStartDate);
		params.put("argEndDate", argEndDate);
		params.put("argVoidFlag", false);
		// No match returns an empty list. Both dates must be non-null because the log message
		// calls toString() on them.
		try {
			return DataFactory.getObjectByQuery(ALL_SCHEDULES_FOR_DATE_RANGE, params);
		} catch (ObjectNotFoundException ee) {
			logger_.info("No schedules found for range " + argStartDate.toString() + " - " + argEndDate.toString());
			return new ArrayList<>();
		}
	}

	/**
	 * Gets all schedules for date range and employee.
	 *
	 * @param argStartDate
	 *            the arg start date
	 * @param argEndDate
	 *            the arg end date
	 * @param argEmployeeId
	 *            the employee id
	 * @return the employee's schedules for the date range, or null if none were found
	 */
	public List<ISchedule> getSchedulesForDateAndEmp(Date argStartDate, Date argEndDate, String argEmployeeId) {
		Map<String, Object> params = new HashMap<>();
		params.put("argStartDate", argStartDate);
		params.put("argEndDate", argEndDate);
		params.put("argVoidFlag", false);
		params.put("argEmployeeId", argEmployeeId);

		// Unlike getSchedulesForDate, no match returns null here, as the javadoc states.
		try {
			return DataFactory.getObjectByQuery(SCHEDULES_FOR_DATE_RANGE_AND_EMPLOYEE, params);
		} catch (ObjectNotFoundException ee) {
			logger_.info("No schedules found for employee: " + argEmployeeId);
			return null;
		}
	}

	/**
	 * Gets the shifts.
	 *
	 * @param argFields
	 *            the fields containing search criteria
	 * @return the shifts
	 */
	public ShiftSearchResult[] getShifts(Collection<IKeyedValue<String, ?>> argFields) {
		try {
			Map<String, Object> params = new HashMap<>();

			// for each of the changed, non-null fields
			for (IKeyedValue<String, ?> change : argFields) {
				Object searchValue = null;
				searchValue = change.getValue();
				if (searchValue != null) {
					// Code values are sent as their code without trimming, and every other value
					// is trimmed text.
					String searchString = "";
					if (searchValue instanceof ICodeInterface) {
						searchString = ((ICodeInterface) searchValue).getCode();
					} else {
						searchString = searchValue.toString().trim();
					}

					// Values that are blank after trimming are left out, so they add no filter to
					// the query.
					if (searchString.length() > 0) {
						String fieldKey = change.getKey(); // e.g. "status"
						// create the parameter name e.g. "argStatus"
						params.put("arg" + fieldKey.substring(0, 1).toUpperCase() + fieldKey.substring(1), searchString);
					}
				}
			}

			// This is put after the loop, so it always wins over any field whose key is
			// "voidFlag".
			params.put("argVoidFlag", false);

			Collection<ShiftSearchResult> c = DataFactory.getObjectByQuery(SHIFT_LOOKUP, params);
			return c.toArray(new ShiftSearchResult[c.size()]);
		} catch (ObjectNotFoundException ex) {
			logger_.info("no shifts found");
			return null;
		}
	}

	/**
	 * Gets the time off requests for all users whose times fall between the specified range.
	 *
	 * @param argStartTime
	 *            the starting time
	 * @param argEndTime
	 *            the ending time
	 * @return the time off requests
	 */
	public List<TimeOffSearchResult> getTimeOffRequests(Date argStartTime, Date argEndTime) {
		Map<String, Object> params = new HashMap<>();
		params.put("argStartTime", argStartTime);
		params.put("argEndTime", argEndTime);
		params.put("argVoidFlag", false);
		// No match returns an empty list.
		try {
			return DataFactory.getObjectByQuery(TIME_OFF_BY_DATE_RANGE, params);
		} catch (ObjectNotFoundException ex) {
			logger_.info("no time off requests found");
			return new ArrayList<>();
		}
	}

	/**
	 * Gets the time off requests for this user for the specified date.
	 *
	 * @param argBusinessDate
	 *            the business date
	 * @param argEmployeeId
	 *            the employee id
	 * @return the time off requests
	 */
	public List<TimeOffSearchResult> getTimeOffRequests(Date argBusinessDate, String argEmployeeId) {
		// create the endTime parameter (start date, but at the very end of the day)
		GregorianCalendar cal = new GregorianCalendar();
		// The end of the range is 23:59:59 on the same day in the default time zone. Milliseconds
		// keep whatever argBusinessDate had.
		cal.setTime(argBusinessDate);
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);

		Map<String, Object> params = new HashMap<>();
		// The start is argBusinessDate exactly as given. If it carries a time of day, anything
		// earlier that day is not matched.
		params.put("argStartTime", argBusinessDate);
		params.put("argEndTime", cal.getTime());
		params.put("argEmployeeId", argEmployeeId);
		params.put("argVoidFlag", false);
		try {
			return DataFactory.getObjectByQuery(TIME_OFF_CHECK, params);
		} catch (ObjectNotFoundException ex) {
			logger_.info("no time off requests found");
			return new ArrayList<>();
		}
	}

	/**
	 * Gets the work code.
	 *
	 * @param argCode
	 *            a work code
	 * @return the work code
	 */
	public IWorkCodes getWorkCode(String argCode) {
		try {
			WorkCodesId id = new WorkCodesId();
			id.setWorkCode(argCode);
			return DataFactory.getObjectById(id);
		} catch (ObjectNotFoundException ex) {
			// A missing work code is logged as an error and then returned as null.
			logger_.error("CAUGHT EXCEPTION", ex);
			return null;
		}
	}

	/**
	 * Gets a boolean value indicating whether or not the specified work code is a selling work code.
	 *
	 * @param argWorkCode
	 */
	public boolean isSellingWorkCode(String argWorkCode) {
		IWorkCodes code = getWorkCode(argWorkCode);
		// An unknown work code counts as non-selling.
		return code != null ? code.getSelling() : false;
	}
}
