package dtv.pos.payroll;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ValueKeys;
import dtv.pos.employee.EmployeeHelper;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.payroll.op.CheckPayrollPostedPerEmpOp;
import dtv.pos.register.SaleTestSupport;
import dtv.pos.timeclock.TimecardEntryType;
import dtv.pos.timeclock.TimeclockHelper;
import dtv.util.CompositeObject;
import dtv.util.DateRange;
import dtv.util.DateUtils;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.hrs.IWorkCodes;
import dtv.xst.dao.thr.ITimecardEntry;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The overtime rule of the payroll (config/PayrollOvertimeConfig.xml: hours over 40 a week go to the
 * category OVERTIME): the day that crosses 40 pays only the hours above it and later days all of
 * theirs; a 40-hour week has none; an employee not eligible for overtime keeps all hours regular;
 * a period that is not a week of 7 days is refused (null). A timecard record may not overlap another
 * record of the employee (timecard maintenance). An employee's payroll posted already is not posted
 * again (the post per employee).
 */
class PayrollRulesTest extends SaleTestSupport {

    private static final Date[] WEEK = new Date[7];

    static {
        Arrays.fill(WEEK, new Date());
    }

    private static BigDecimal[] hours(int... argHours) {
        return Arrays.stream(argHours).mapToObj(BigDecimal::valueOf).toArray(BigDecimal[]::new);
    }

    private static void assertHours(BigDecimal[] argExpected, BigDecimal[] argActual) {
        for (int i = 0; i < argExpected.length; i++) {
            assertEquals(0, argExpected[i].compareTo(argActual[i]),
                    "day " + i + ": expected " + Arrays.toString(argExpected) + " but was " + Arrays.toString(argActual));
        }
    }

    private static CompositeObject.ThreePiece<Map<String, BigDecimal[]>, BigDecimal[], BigDecimal> overtime(
            BigDecimal[] argHours, boolean argEligible) {
        IEmployee employee = DataFactory.createObject(IEmployee.class);
        employee.setOvertimeEligible(argEligible);
        return ctx.getBean(IPayrollHelper.class).calculateOvertimeHours(WEEK, argHours, employee);
    }

    /** 8, 8, 8, 8, 10, 6, 0 hours: 2 overtime hours on day five, 6 on day six; 40 stay regular. */
    @Test
    void weeklyOvertimeFromTheDayThatCrosses40() {
        CompositeObject.ThreePiece<Map<String, BigDecimal[]>, BigDecimal[], BigDecimal> result =
                overtime(hours(8, 8, 8, 8, 10, 6, 0), true);
        assertHours(hours(0, 0, 0, 0, 2, 6, 0), result.a().get("OVERTIME"));
        assertHours(hours(8, 8, 8, 8, 8, 0, 0), result.b());
    }

    /** Exactly 40 hours is no overtime; an employee not eligible keeps 50 hours regular. */
    @Test
    void noOvertimeAt40OrWhenNotEligible() {
        CompositeObject.ThreePiece<Map<String, BigDecimal[]>, BigDecimal[], BigDecimal> forty =
                overtime(hours(8, 8, 8, 8, 8, 0, 0), true);
        assertHours(hours(0, 0, 0, 0, 0, 0, 0), forty.a().get("OVERTIME"));
        assertHours(hours(8, 8, 8, 8, 8, 0, 0), forty.b());

        CompositeObject.ThreePiece<Map<String, BigDecimal[]>, BigDecimal[], BigDecimal> notEligible =
                overtime(hours(10, 10, 10, 10, 10, 0, 0), false);
        assertHours(hours(0, 0, 0, 0, 0, 0, 0), notEligible.a().get("OVERTIME"));
        assertHours(hours(10, 10, 10, 10, 10, 0, 0), notEligible.b());
    }

    /** Hours of 6 days (or dates of another count) are not a payroll week. */
    @Test
    void periodOtherThanAWeekRefused() {
        IEmployee employee = DataFactory.createObject(IEmployee.class);
        employee.setOvertimeEligible(true);
        assertNull(ctx.getBean(IPayrollHelper.class).calculateOvertimeHours(WEEK, hours(10, 10, 10, 10, 10, 10), employee));
        assertNull(ctx.getBean(IPayrollHelper.class).calculateOvertimeHours(Arrays.copyOf(WEEK, 6),
                hours(10, 10, 10, 10, 10, 0, 0), employee));
    }

    private static Date at(int argHour) {
        return new Date(DateUtils.clearTime(new Date()).getTime() - 2 * 86_400_000L + argHour * 3_600_000L);
    }

    private static List<ITimecardEntry> overlapping(ITimecardEntry argEntry, int argIn, Integer argOut) {
        return ctx.getBean(TimeclockHelper.class).getOverlappedTimecardEntries(argEntry, at(argIn),
                (argOut == null) ? null : at(argOut));
    }

    /**
     * With a record of 8:00 to 12:00 saved, a record of 11:00 to 13:00 and an open one from 11:00
     * overlap it; 12:00 to 14:00 (touching) does not, nor does the record itself with other times;
     * once it is deleted, nothing overlaps it.
     */
    @Test
    void timecardRecordsMayNotOverlap() {
        TimeclockHelper helper = ctx.getBean(TimeclockHelper.class);
        IParty cashier = ctx.getBean(EmployeeHelper.class).getEmployee("102").getParty();
        IWorkCodes work = helper.getAllWorkCodes().get(0);
        ITimecardEntry saved = helper.createTimecardEntry(1L, 1L, 1L, work, cashier, TimecardEntryType.TIMECARD, at(8));
        saved.setClockOutDateTime(at(12));
        saved = DataFactory.makePersistent(saved);
        ITimecardEntry other = helper.createTimecardEntry(1L, 1L, 1L, work, cashier, TimecardEntryType.TIMECARD, at(8));

        assertEquals(1, overlapping(other, 11, 13).size());
        assertEquals(1, overlapping(other, 11, null).size());
        assertTrue(overlapping(other, 12, 14).isEmpty());
        assertTrue(overlapping(saved, 9, 10).isEmpty());

        saved.setDelete(true);
        DataFactory.makePersistent(saved);
        assertTrue(overlapping(other, 11, 13).isEmpty());
    }

    /**
     * The post per employee (its chain runs with per-employee posting on, as shipped): the cashier's week with
     * nothing posted goes on; once the cashier's payroll of the week is posted, the check stops it.
     */
    @Test
    void employeePayrollPostedNotPostedAgain() throws Exception {
        Date start = DateUtils.clearTime(new Date(System.currentTimeMillis() - 30 * 86_400_000L));
        DefaultScope scope = ctx.getBean(DefaultScope.class);
        scope.setValue(ValueKeys.SELECTED_DATE_RANGE, new DateRange(start, new Date(start.getTime() + 6 * 86_400_000L)));
        scope.setValue(ValueKeys.SELECTED_EMPLOYEE, ctx.getBean(EmployeeHelper.class).getEmployee("102"));
        CheckPayrollPostedPerEmpOp check = ctx.getAutowireCapableBeanFactory().createBean(CheckPayrollPostedPerEmpOp.class);
        assertFalse(check.isOperationApplicable());

        try (Connection c = DriverManager.getConnection(System.getProperty("dtv.data.url"), "sa", "");
                Statement st = c.createStatement()) {
            st.executeUpdate("INSERT INTO THR_PAYROLL (ORGANIZATION_ID, RETAIL_LOC_ID, PARTY_ID, BUSINESS_DATE, PAYROLL_CATEGORY,"
                    + " HOURS_COUNT, POSTED, POSTED_DATE) VALUES (1, 1, 102, DATEADD(DAY, -29, CURRENT_DATE), 'REGULAR', 8, TRUE,"
                    + " CURRENT_TIMESTAMP)");
        }
        assertTrue(check.isOperationApplicable());
    }
}
