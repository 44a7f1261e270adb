package dtv.pos.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dtv.hardware.IHardwareMgr;
import dtv.pos.hardware.ipcashdrawer.IpCashDrawerUtil;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.IEnumValueWrapper;
import dtv.pos.payroll.PayrollHelper;
import dtv.pos.timeclock.TimeclockHelper;
import dtv.util.DateRange;
import dtv.util.DateUtils;
import dtv.xst.dao.thr.IPayroll;
import dtv.xst.dao.thr.ITimecardEntry;
import dtv.xst.query.results.TimecardPayrollEmployeeResult;

import java.util.Date;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Back office and device jobs run from their menus: the network cash drawer set up again (checked
 * address, the drawer takes the new setup) and its log read; timecard records added one after another
 * for two employees.
 */
public class BackOfficeMoreJobsTest extends JobTestSupport {

    @BeforeAll
    static void signOn() throws Exception {
        openStore();
    }

    /** A configured drawer gets a new port (the drawer takes it), a bad address is refused, its log is read. */
    @Test
    void ipCashDrawerReconfiguredAndLog() throws Exception {
        menu("REGISTER_MENU");
        menu("HARDWARE_MENU");
        menu("IP_CASH_DRAWERS");
        configure("tcpPort", Integer.valueOf(9112));
        assertEquals("MANAGE_IP_CASH_DRAWER", form());
        configure("tcpPort", Integer.valueOf(9113));
        assertEquals("MANAGE_IP_CASH_DRAWER", form());
        assertEquals(9113, ctx.getBean(IHardwareMgr.class).discover().get(0).getTcpPort());

        answer("IP_CASH_DRAWER_LOG", model.getEditModel("MANAGE_IP_CASH_DRAWER"));
        answer("GET_LOG_PROMPT", "YES", null);
        for (int i = 0; i < 300 && "RETRIEVE_IP_CASHDRAWER_LOG".equals(prompt()); i++) {
            Thread.sleep(100);   // read over HTTP in the background
            await();
        }
        assertEquals("CASHDRAWER_LOG_GENERATED", prompt());
        answer("ACCEPT", null);

        configure("ipAddress", "999.1.1");
        assertEquals("FAILED_UPDATE_IP_CASHDRAWER", prompt());
        answer("ACCEPT", null);
        assertEquals("127.0.0.1", ctx.getBean(IHardwareMgr.class).discover().get(0).getIpAddress());
        assertEquals("127.0.0.1", IpCashDrawerUtil.getConfiguredDrawers(1, 1).get(0).getIpAddress()); // not stored
    }

    /* Sets one field of the chosen drawer's setup and saves it; waits until the drawer has answered. */
    private static void configure(String argField, Object argValue) throws Exception {
        answer("CONFIGURE_IP_CASH_DRAWER", model.getEditModel("MANAGE_IP_CASH_DRAWER"));
        IEditModel setup = model.getEditModel("CONFIGURE_IP_CASH_DRAWER");
        setup.setValue(argField, argValue);
        answer("ACCEPT", setup);
        for (int i = 0; i < 300 && "UPDATE_IP_CASHDRAWER".equals(prompt()); i++) {
            Thread.sleep(100);
            await();
        }
    }

    /** A timecard record refused once (clock out before clock in) is refused again when its work code is cleared. */
    @Test
    void timecardRecordWithoutWorkCode() throws Exception {
        menu("BACK_OFFICE");
        menu("TIMECARD_MAINTENANCE");
        answer("PAYROLL_WEEK_LIST", "ACCEPT", model.getListPromptModel().getElements().get(1));
        IEditModel search = model.getEditModel("TIMECARD_EMPLOYEE_SEARCH");
        search.setValue("employeeId", "101");
        answer("ACCEPT", search);
        answer("TIMECARD_EMPLOYEE_LIST", "ACCEPT", model.getListPromptModel().getElements().get(0));
        answer("TIMECARD_ADD_RECORD", model.getEditModel("TIMECARD_SUMMARY"));
        IEditModel record = model.getEditModel("TIMECARD_RECORD");
        Date day = DateUtils.clearTime((Date) record.getValue("clockInDateTime"));
        record.setValue("clockInDateTime", new Date(day.getTime() + 13 * 3_600_000L));
        record.setValue("clockOutDateTime", new Date(day.getTime() + 8 * 3_600_000L));
        Object code = record.getEnumeratedPossibleValues("workCode").get(0);
        record.setValue("workCode", (code instanceof IEnumValueWrapper) ? ((IEnumValueWrapper) code).getActualValue() : code);
        answer("ACCEPT", record);
        answer("VALIDATION_ERROR_MESSAGE", "ACCEPT", null);
        record.setValue("clockOutDateTime", new Date(day.getTime() + 16 * 3_600_000L));
        record.setValue("workCode", null);
        answer("ACCEPT", record);
        assertEquals("VALIDATION_ERROR_MESSAGE", prompt());
        answer("ACCEPT", null);
        answer("EXIT", record);
        answer("EXIT", model.getEditModel("TIMECARD_SUMMARY"));
        answer("BACK", model.getEditModel("TIMECARD_EMPLOYEE_SEARCH"));
        answer("PAYROLL_WEEK_LIST", "BACK", null);
    }

    /**
     * Timecard records of last week added one after another, for two employees, each with a work code;
     * then one employee's payroll is posted alone.
     */
    @Test
    void timecardRecordsOfTwoEmployees() throws Exception {
        menu("BACK_OFFICE");
        menu("TIMECARD_MAINTENANCE");
        DateRange lastWeek = (DateRange) model.getListPromptModel().getElements().get(1);
        answer("PAYROLL_WEEK_LIST", "ACCEPT", lastWeek);
        for (String employee : new String[] {"102", "101"}) {
            IEditModel search = model.getEditModel("TIMECARD_EMPLOYEE_SEARCH");
            search.setValue("employeeId", employee);
            answer("ACCEPT", search);
            answer("TIMECARD_EMPLOYEE_LIST", "ACCEPT", model.getListPromptModel().getElements().get(0));
            for (int hour : new int[] {8, 13}) {
                answer("TIMECARD_ADD_RECORD", model.getEditModel("TIMECARD_SUMMARY"));
                IEditModel record = model.getEditModel("TIMECARD_RECORD");
                Date day = DateUtils.clearTime((Date) record.getValue("clockInDateTime"));
                record.setValue("clockInDateTime", new Date(day.getTime() + hour * 3_600_000L));
                record.setValue("clockOutDateTime", new Date(day.getTime() + (hour + 3) * 3_600_000L));
                Object code = record.getEnumeratedPossibleValues("workCode").get(0);
                record.setValue("workCode", (code instanceof IEnumValueWrapper) ? ((IEnumValueWrapper) code).getActualValue() : code);
                answer("ACCEPT", record);
                answer("TIMECARD_RECORD_COMMENT", "ACCEPT", "Forgot to clock in");
                assertEquals("TIMECARD_SUMMARY", form());
            }
            answer("EXIT", model.getEditModel("TIMECARD_SUMMARY"));
        }
        TimeclockHelper timeclock = ctx.getBean(TimeclockHelper.class);
        for (long employee : new long[] {102L, 101L}) {
            assertEquals(2, timeclock.retrieveTimecardEntries(employee, lastWeek.getStartDate(), lastWeek.getEndDate(),
                    true, 1).size());
        }
        assertTrue(timeclock.retrieveTimecardEntries(100L, lastWeek.getStartDate(), lastWeek.getEndDate(), true, 1).isEmpty());
        answer("BACK", model.getEditModel("TIMECARD_EMPLOYEE_SEARCH"));
        answer("PAYROLL_WEEK_LIST", "BACK", null);

        // the payroll of one employee (102) is posted: the other's (101) records stay unposted
        menu("PAYROLL_MAINTENANCE");
        answer("PAYROLL_WEEK_LIST", "ACCEPT", model.getListPromptModel().getElements().get(1));
        answer("TIMECARD_ACTIVE_EMPLOYEE_LIST", "ACCEPT", model.getListPromptModel().getElements().stream()
                .filter(e -> ((TimecardPayrollEmployeeResult) e).getPopulatedObjectParty().getPartyId() == 102L)
                .findFirst().get());
        answer("POST_EMPLOYEE_PAYROLL", model.getEditModel("PAYROLL_SUMMARY"));
        answer("POST_PAYROLL_CONFIRMATION_PER_EMPLOYEE", "YES", null);
        assertTrue(timeclock.retrieveTimecardEntries(102L, lastWeek.getStartDate(), lastWeek.getEndDate(), true, 1)
                .stream().allMatch(ITimecardEntry::getPostedFlag));
        assertTrue(timeclock.retrieveTimecardEntries(101L, lastWeek.getStartDate(), lastWeek.getEndDate(), true, 1)
                .stream().noneMatch(ITimecardEntry::getPostedFlag));
        // the week's payroll rows are stored after the delete of the unposted ones, not deleted by it, and dated
        assertTrue(bean(PayrollHelper.class).getWeeklyPayroll(lastWeek.getStartDate(), lastWeek.getEndDate(), 102L, 1)
                .stream().anyMatch(p -> p.getPostedDate() != null));
        // then they go to the payroll log and are posted
        answer("PAYROLL_HAS_BEEN_POSTED", "ACCEPT", null);
        assertTrue(bean(PayrollHelper.class).getWeeklyPayroll(lastWeek.getStartDate(), lastWeek.getEndDate(), 102L, 1)
                .stream().allMatch(IPayroll::getPosted));
    }

    /** The users last signed on at the store's registers: one register and its user shown, then left. */
    @Test
    void mobileDeviceUsers() throws Exception {
        menu("BACK_OFFICE");
        menu("EMPLOYEE_MENU");
        menu("LAST_LOGGED_IN_USERS");
        assertEquals("MOBILE_DEVICE_USERS_LIST_PROMPT", prompt());
        assertEquals(1, model.getListPromptModel().getElements().size());
        answer("BACK", null);
        assertEquals("EMPLOYEE_MENU", prompt());
    }
}
