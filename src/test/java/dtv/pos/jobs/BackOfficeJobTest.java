package dtv.pos.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dtv.data2.access.DataFactory;
import dtv.data2.access.DefaultQueryResult;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.hardware.IHardwareMgr;
import dtv.pos.common.CommentListModel;
import dtv.pos.common.OpChainKey;
import dtv.pos.framework.action.type.XstChainActionType;
import dtv.pos.framework.html.IHtmlContentBuilder;
import dtv.pos.framework.form.component.FormViewBuilder;
import dtv.pos.framework.ui.model.InfoMetaDataManager;
import dtv.pos.html.EmployeeScheduleContentBuilder;
import dtv.pos.common.ValueKeys;
import dtv.pos.employee.schedule.tab.EmployeeScheduleCellWrapper;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.IEnumValueWrapper;
import dtv.pos.iframework.security.StationState;
import dtv.pos.reporting.drilldown.model.IDrillDownItem;
import dtv.pos.reporting.drilldown.model.ItemDrillDownSelectionModel;
import dtv.pos.reporting.label.LabelPositionSelectionDisplay;
import dtv.pos.reporting.label.LabelSheetPositionModel;
import dtv.pos.scheduling.SchedulingHelper;
import dtv.pos.scheduling.model.ScheduleMaintTableModel;
import dtv.pos.scheduling.model.ScheduleMaintenanceModel;
import dtv.pos.tasks.TaskEditModel;
import dtv.pos.tasks.TaskListModel;
import dtv.pos.timeclock.TimeclockHelper;
import dtv.util.DateRange;
import dtv.util.DateUtils;
import dtv.util.temp.InjectionHammer;
import dtv.xst.crm.impl.task.TaskQueryResult;
import dtv.xst.dao.com.IReportLookup;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.crm.PartyId;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryLocation;
import dtv.xst.dao.inv.IInventoryLocationBucket;
import dtv.xst.dao.inv.IStockLedger;
import dtv.xst.dao.inv.StockLedgerId;
import dtv.xst.dao.loc.ITemporaryStoreRequest;
import dtv.xst.query.results.EmployeeSearchResult;

import java.awt.Container;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs the back office jobs (employees, time clock, timecards, inventory, reports, tasks) through the
 * program, from the main menu button "Back Office" (chain BACK_OFFICE), as the user does.
 */
public class BackOfficeJobTest extends JobTestSupport {

    private static final IQueryKey<EmployeeSearchResult> EMPLOYEE_SEARCH =
            new QueryKey<>("EMPLOYEE_SEARCH", EmployeeSearchResult.class);
    private static final IQueryKey<DefaultQueryResult> LABEL_BATCHES =
            new QueryKey<>("LABEL_BATCH_ITEMS", DefaultQueryResult.class);
    private static final IQueryKey<ITemporaryStoreRequest> TEMP_STORE_REQUEST =
            new QueryKey<>("TEMP_STORE_REQUEST", ITemporaryStoreRequest.class);

    @BeforeAll
    static void signOn() throws Exception {
        login("100", "admin1");
        answer("OPEN_RETAIL_LOCATION", "NO", null);
        assertEquals("MAIN_MENU", prompt());
    }

    /** Each job starts at the main menu (after a failed job, the menu is started again). */
    @BeforeEach
    void atMainMenu() throws Exception {
        toMainMenu();
    }

    /** An employee is found, renamed and saved; the change is logged. */
    @Test
    void employeeMaintenance() throws Exception {
        menu("BACK_OFFICE");
        assertEquals("BACK_OFFICE_MENU", prompt());
        menu("EMPLOYEE_MENU");
        menu("EMPLOYEE_MAINTENANCE");
        assertEquals("EMPLOYEE_SEARCH", form());
        IEditModel search = model.getEditModel(form());
        search.setValue("employeeId", "102");
        answer("ACCEPT", search);
        answer("EMPLOYEE_LIST", "ACCEPT", model.getListPromptModel().getElements().get(0));
        assertEquals("EMPLOYEE_MAINTENANCE", form());
        answer("EDIT", model.getEditModel(form()));
        IEditModel employee = model.getEditModel(form());
        employee.setValue("firstName", "Kasey");
        answer("ACCEPT", employee);
        assertEquals("EMPLOYEE_MAINTENANCE", form());
        PartyId id = new PartyId();
        id.setOrganizationId(1L);
        id.setPartyId(102L);
        assertEquals("Kasey", ((IParty) DataFactory.getObjectById(id)).getFirstName());
        assertTrue(dataFiles("poslog", "EmployeeUpdateLogModel").stream().anyMatch(l -> l.contains("1::102")));
    }

    /** A new employee from the search form: password, names, saved. */
    @Test
    void createEmployee() throws Exception {
        menu("EMPLOYEE_MAINTENANCE");
        answer("NEW", model.getEditModel("EMPLOYEE_SEARCH"));
        assertEquals("NEW_PASSWORD", form());
        IEditModel password = model.getEditModel(form());
        password.setValue("password", "Newhire1!");
        password.setValue("passwordConfirmed", "Newhire1!");
        answer("ACCEPT", password);
        assertEquals("EMPLOYEE_MAINTENANCE", form());
        IEditModel employee = model.getEditModel(form());
        employee.setValue("firstName", "Robin");
        employee.setValue("lastName", "Newhire");
        answer("ACCEPT", employee);
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", 1L);
        params.put("argLastName", "Newhire");
        assertEquals(1, DataFactory.getObjectByQueryNoThrow(EMPLOYEE_SEARCH, params).size());
        // numbered after the seed's employees
        assertTrue(Long.parseLong(DataFactory.getObjectByQueryNoThrow(EMPLOYEE_SEARCH, params).get(0).getEmployeeId()) > 1000);
    }

    /** Clock in with a work code (its slip is printed), then clock out (the clock out slip is printed). */
    @Test
    void timeClock() throws Exception {
        TimeclockHelper timeclock = ctx.getBean(TimeclockHelper.class);
        IParty user = ctx.getBean(StationState.class).getSystemUser().getOperatorParty();
        menu("TIMECLOCK_MENU");
        menu("TIME_CLOCK");
        answer("WORK_CODE", "ACCEPT", model.getListPromptModel().getElements().get(0));
        assertTrue(timeclock.isClockedIn(user, 1));
        bean(IHardwareMgr.class).waitForPrintCompletion();
        assertTrue(lastSlip().contains("CLOCK IN"), lastSlip());
        assertEquals("TIMECLOCK_MENU", prompt());
        menu("TIME_CLOCK");
        answer("CLOCKOUT_OR_OTHERWORKCODE", "CLOCK_OUT", null);
        assertFalse(timeclock.isClockedIn(user, 1));
        bean(IHardwareMgr.class).waitForPrintCompletion();
        // the clock out slip: the entry closed, with its work code
        assertTrue(lastSlip().contains("CLOCK OUT") && lastSlip().contains("Sales floor"), lastSlip());
    }

    /** Two days off for an employee are requested and saved. */
    @Test
    void timeOffRequest() throws Exception {
        Date firstDay = DateUtils.clearTime(new Date(System.currentTimeMillis() + 7 * 86_400_000L));
        menu("TIME_OFF");
        answer("TIME_OFF_WEEK_LIST", "ACCEPT", model.getListPromptModel().getElements().stream()
                .filter(w -> ((DateRange) w).toEndOfDay().contains(firstDay)).findFirst().get());
        assertEquals("TIME_OFF_MAINT", form());
        menu("TIME_OFF_ADD");
        IEditModel search = model.getEditModel("EMPLOYEE_SEARCH_ACTIVE");
        search.setValue("employeeId", "102");
        answer("ACCEPT", search);
        answer("EMPLOYEE_LIST_NO_NEW", "ACCEPT", model.getListPromptModel().getElements().get(0));
        answer("TIME_OFF_TYPE_SELECT", "FULL_DAY", null);
        IEditModel date = model.getEditModel("TIME_OFF_DATE");
        date.setValue("timeOffDate", firstDay);
        answer("ACCEPT", date);
        IEditModel days = model.getEditModel("TIME_OFF_DAYS");
        days.setValue("timeOffDays", 2);
        answer("ACCEPT", days);
        answer("REASON_CODE_LIST", "ACCEPT", model.getListPromptModel().getElements().get(0));
        assertEquals("TIME_OFF_MAINT", form());
        assertEquals(1, ctx.getBean(SchedulingHelper.class).getTimeOffRequests(firstDay, "102").size());
    }

    /** An item is looked up and its details shown. */
    @Test
    void itemLookup() throws Exception {
        menu("INVENTORY_MENU");
        menu("ITEM_LOOKUP");
        assertEquals("ITEM_LOOKUP", form());
        IEditModel search = model.getEditModel(form());
        search.setValue("itemId", "1001");
        answer("ACCEPT", search);
        assertEquals("ITEM_RESULT", form());
        assertEquals("Crew Neck T-Shirt", model.getEditModel(form()).getValue("description"));
    }

    /** A stock adjustment is saved: a line voided, the other changed to 3 units: the stock ledger +3. */
    @Test
    void stockAdjustment() throws Exception {
        menu("INVENTORY_ADJUSTMENT");
        answer("REASON_CODE_LIST", "ACCEPT", model.getListPromptModel().getElements().get(0));
        assertEquals("INVENTORY_LOCATION_BUCKET_SELECTION", form());
        IEditModel where = model.getEditModel(form());
        // the bucket is on the form as it opens (its choices come with the location)
        assertEquals(2, bean(FormViewBuilder.class).buildForm(form(), where, false).getFormComponents().size());
        where.setValue("inventoryLocation", choice(where, "inventoryLocation"));
        where.setValue("bucket", choice(where, "bucket"));
        answer("ACCEPT", where);
        IInventoryLocationBucket bucket = (IInventoryLocationBucket) where.getValue("bucket");
        BigDecimal before = stock(bucket);
        answer("INVENTORY_ADJUSTMENT_ITEM_SCAN", "ACCEPT", "1001");
        answer("ENTER_ITEM_QUANTITY", "ACCEPT", "2");
        answer("INVENTORY_ADJUSTMENT_ITEM_SCAN", "ACCEPT", "2001");
        answer("ENTER_ITEM_QUANTITY", "ACCEPT", "1");
        press("INVENTORY_ADJUSTMENT_VOID_ITEM"); // the line chosen: the last entered (2001)
        answer("CONFIRM_ITEM_VOID", "YES", null);
        press("INVENTORY_ADJUSTMENT_CHANGE_QUANTITY"); // the line left (1001)
        answer("ENTER_ITEM_QUANTITY", "ACCEPT", "3");
        IInventoryDocument document = ctx.getBean(DefaultScope.class).getValue(ValueKeys.CURRENT_INV_DOC);
        ((Action) actions.getChainAction(OpChainKey.valueOf("INVENTORY_ADJUSTMENT_SAVE"), XstChainActionType.START))
                .actionPerformed(null);
        await();
        IInventoryDocument saved = DataFactory.getObjectById(document.getObjectId());
        assertEquals("CLOSED", saved.getStatusCode());
        assertEquals(0, new BigDecimal("3").compareTo(saved.getInventoryDocumentLineItems().get(0).getUnitCount()));
        assertEquals("VOID", saved.getInventoryDocumentLineItems().get(1).getStatusCode());
        assertEquals(0, before.add(new BigDecimal("3")).compareTo(stock(bucket)), "the stock ledger follows");
    }

    /* The units of item 1001 in a location bucket of the store (0 when it has none). */
    private static BigDecimal stock(IInventoryLocationBucket argBucket) {
        StockLedgerId id = new StockLedgerId();
        id.setOrganizationId(1L);
        id.setRetailLocationId(1L);
        id.setInvLocationId(argBucket.getLocationId());
        id.setBucketId(argBucket.getBucketId());
        id.setItemId("1001");
        IStockLedger ledger = DataFactory.getObjectByIdNoThrow(id);
        return (ledger == null) ? BigDecimal.ZERO : ledger.getUnitcount();
    }

    /** An inventory location of the store is chosen from the list, renamed and saved. */
    @Test
    void inventoryLocations() throws Exception {
        menu("INVENTORY_LOCATION_MAINTENANCE");
        assertEquals("INVENTORY_LOCATION_SEARCH", form());
        answer("LIST_ALL", model.getEditModel(form()));
        IInventoryLocation location = (IInventoryLocation) model.getListPromptModel().getElements().get(0);
        answer("INVENTORY_LOCATION_SEARCH_RESULTS", "ACCEPT", location);
        assertEquals("INVENTORY_LOCATION_MAINTENANCE", form());
        answer("EDIT", model.getEditModel(form()));
        IEditModel edited = model.getEditModel(form());
        edited.setValue("locationDescription", "Stock room");
        answer("ACCEPT", edited);
        assertEquals("Stock room", ((IInventoryLocation) DataFactory.getObjectById(location.getObjectId())).getName());
    }

    /** A report with a date range is run, shown, its criteria saved, found among the saved reports, deleted. */
    @Test
    void flashSalesReport() throws Exception {
        menu("REPORTS_MENU");
        menu("REPORT_FLASH_SALES");
        assertEquals("REPORT_GET_PARAMS", form());
        answer("ACCEPT", model.getEditModel(form()));
        assertEquals("REPORT_VIEW", form());
        menu("REPORT_SAVE");
        IEditModel options = model.getEditModel("REPORT_SAVE_OPTIONS");
        options.setValue("reportName", "My flash sales");
        answer("ACCEPT", options);
        answer("REPORT_CRITERIA_SAVED", "ACCEPT", null);
        assertEquals("REPORT_VIEW", form());
        answer("EXIT", model.getEditModel(form()));
        menu("SAVED_REPORTS");
        assertEquals("REPORT_SELECT_SAVED", prompt());
        IReportLookup saved = (IReportLookup) model.getListPromptModel().getElements().get(0);
        assertEquals("My flash sales", saved.getDescription());
        // deleted again (the user's own report: no privilege asked)
        answer("DELETE_ENTRY", saved);
        answer("REPORT_CONFIRM_DELETE", "YES", null);
        menu("SAVED_REPORTS");
        assertEquals("REPORT_NONE_ARE_SAVED", prompt());
    }

    /** A temporary store is requested and the request saved. */
    @Test
    void temporaryStoreRequest() throws Exception {
        menu("STORE_SERVICES_MENU");
        menu("TEMP_STORE_REQUEST_CREATE");
        assertEquals("TEMPORARY_STORE_REQUEST", form());
        IEditModel request = model.getEditModel(form());
        request.setValue("description", "Summer fair");
        request.setValue("startDate", new Date());
        request.setValue("endDate", new Date(System.currentTimeMillis() + 3 * 86_400_000L));
        answer("ACCEPT", request);
        // the store's save of the request the service stand-in has stored did not fail
        assertNotEquals("ERROR_NOTIFY", prompt());
        Map<String, Object> params = new HashMap<>();
        params.put("argRetailLocationId", 1);
        List<ITemporaryStoreRequest> saved = DataFactory.getObjectByQueryNoThrow(TEMP_STORE_REQUEST, params);
        assertEquals("Summer fair", saved.get(0).getDescription());
    }

    /** The quick configuration code of a mobile device for register 1. */
    @Test
    void mobileDeviceQuickConfig() throws Exception {
        menu("MOBILE_DEVICE_QUICK_CONFIG");
        answer("CHEETAH_CLIENT_DEVICE_QUICKCONFIG_WORKSTATION_ID", "ACCEPT", "205"); // a mobile register number (200-299)
        assertEquals("CHEETAH_DEVICE_QUICK_QR_CONFIG", form());
        IEditModel config = model.getEditModel(form());
        assertEquals("localhost", config.getValue("hostname"));
        assertTrue(String.valueOf(config.getValue("cheetahConfigQRCodeImage")).startsWith("data:image/png;base64,"));
    }

    /** P3: the label sheet position chooser starts as a program of its own and shows the sheet. */
    @Test
    void labelPositionChooser() throws Exception {
        LabelPositionSelectionDisplay.main(new String[0]);
        SwingUtilities.invokeAndWait(() -> { });
        JFrame frame = null;
        for (Frame f : Frame.getFrames()) {
            if (f instanceof JFrame && f.isVisible()
                    && ((JFrame) f).getContentPane().getComponentCount() > 0
                    && ((JFrame) f).getContentPane().getComponent(0) instanceof LabelPositionSelectionDisplay) {
                frame = (JFrame) f;
            }
        }
        assertTrue(frame != null);
        frame.dispose();
    }

    /** P3 shown before it has a sheet: an arrow key does nothing, and the sheet set later is drawn. */
    @Test
    void labelPositionChooserSheetSetLater() throws Exception {
        LabelPositionSelectionDisplay display = new LabelPositionSelectionDisplay();
        JFrame frame = new JFrame();
        frame.getContentPane().add(display);
        frame.setSize(400, 400);
        SwingUtilities.invokeAndWait(() -> frame.setVisible(true));
        SwingUtilities.invokeAndWait(() -> {
            display.getActionMap().get(display.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                    .get(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0))).actionPerformed(null);
            display.setModel(new LabelSheetPositionModel());
        });
        SwingUtilities.invokeAndWait(() -> { });
        // the sheet's first label has its place on the page
        assertTrue(((Container) display.getComponent(0)).getComponent(0).getWidth() > 0);
        frame.dispose();
    }

    /* The first choice of a field with possible values (unwrapped). */
    private static Object choice(IEditModel argModel, String argField) {
        Object value = argModel.getEnumeratedPossibleValues(argField).get(0);
        return (value instanceof IEnumValueWrapper) ? ((IEnumValueWrapper) value).getActualValue() : value;
    }

    /** A new task for the store is entered and appears in the task list. */
    @Test
    void tasks() throws Exception {
        menu("TASK_MAINTENANCE");
        assertEquals("ASSOCIATE_TASKS_MAINTENANCE", form());
        menu("CREATE_ASSOCIATE_TASK");
        assertEquals("ASSOCIATE_TASK_DETAIL", form());
        IEditModel task = model.getEditModel(form());
        task.setValue("type", choice(task, "type"));
        task.setValue("visibility", choice(task, "visibility"));
        task.setValue("description", "Count the shelves");
        answer("ACCEPT", task);
        assertEquals("ASSOCIATE_TASKS_MAINTENANCE", form());
        TaskListModel tasks = ((TaskEditModel) model.getEditModel(form())).getTasksModel();
        assertEquals("Count the shelves", ((TaskQueryResult) tasks.getModel().getElementAt(0)).getTitle());
    }

    /** A message for the employees is written, then found by the message search. */
    @Test
    void employeeMessages() throws Exception {
        menu("EMPLOYEE_MESSAGE_NEW");
        IEditModel message = model.getEditModel("EMPLOYEE_MESSAGE_MAINTENANCE");
        message.setValue("description", "Inventory count on Friday");
        message.setValue("startDate", new Date());
        message.setValue("priority", choice(message, "priority"));
        answer("ACCEPT", message);
        assertEquals("MAIN_MENU", prompt());
        menu("EMPLOYEE_MESSAGES");
        answer("ACCEPT", model.getEditModel("EMPLOYEE_MESSAGE_SEARCH"));
        assertEquals("Inventory count on Friday",
                model.getEditModel("EMPLOYEE_MESSAGE_MAINTENANCE").getValue("description"));
    }

    /** A shift of next week is scheduled for an employee and saved; the schedule view shows and prints it. */
    @Test
    void schedules() throws Exception {
        menu("SCHEDULE_MAINTENANCE");
        Object nextWeek = model.getListPromptModel().getElements().stream()
                .filter(w -> ((DateRange) w).getStartDate().after(new Date())).findFirst().get();
        answer("SCHEDULE_WEEK_LIST", "ACCEPT", nextWeek);
        answer("EDIT", model.getEditModel("SCHED_SUMMARY"));
        ScheduleMaintTableModel week = ((ScheduleMaintenanceModel) model.getEditModel("SCHED_SUMMARY")).getDetailModel();
        week.getRowSelectionModel().setSelectionInterval(0, 0); // the first employee on Monday
        week.getColumnSelectionModel().setSelectionInterval(1, 1);
        Date monday = week.getCurrentDate();
        menu("SCHEDULE_ADD");
        IEditModel shift = model.getEditModel("SCHEDULE_RECORD");
        shift.setValue("startTime", new Date(monday.getTime() + 9 * 3_600_000L));
        shift.setValue("endTime", new Date(monday.getTime() + 17 * 3_600_000L));
        shift.setValue("workCode", choice(shift, "workCode"));
        answer("ACCEPT", shift);
        answer("ACCEPT", model.getEditModel("SCHED_SUMMARY"));
        assertEquals(1, ctx.getBean(SchedulingHelper.class)
                .getSchedulesForDate(monday, new Date(monday.getTime() + 86_400_000L)).size());
        answer("EXIT", model.getEditModel("SCHED_SUMMARY"));
        answer("SCHEDULE_WEEK_LIST", "BACK", null);
        menu("SCHEDULE_VIEW");
        menu("SCHEDULE_NEXT_WEEK");
        assertEquals(1, ((ScheduleMaintenanceModel) model.getEditModel("SCHED_SUMMARY")).getDetailModel()
                .getAllSchedules().size());
        menu("SCHEDULE_PRINT");
        assertTrue(lastSlip().contains("Schedule of the week") && lastSlip().contains("9:00 AM-5:00 PM"), lastSlip());
    }

    /**
     * A timecard record of last week is added for an employee; the week's payroll gets a comment
     * and is posted (the log of the updated records and the log of the posted week have the hours), then
     * posted again (a third log).
     */
    @Test
    void timecardAndPayroll() throws Exception {
        menu("TIMECARD_MAINTENANCE");
        DateRange lastWeek = (DateRange) model.getListPromptModel().getElements().get(1);
        answer("PAYROLL_WEEK_LIST", "ACCEPT", lastWeek);
        IEditModel search = model.getEditModel("TIMECARD_EMPLOYEE_SEARCH");
        search.setValue("employeeId", "102");
        answer("ACCEPT", search);
        answer("TIMECARD_EMPLOYEE_LIST", "ACCEPT", model.getListPromptModel().getElements().get(0));
        answer("TIMECARD_ADD_RECORD", model.getEditModel("TIMECARD_SUMMARY"));
        IEditModel record = model.getEditModel("TIMECARD_RECORD");
        Date day = (Date) record.getValue("clockInDateTime");
        record.setValue("clockInDateTime", new Date(day.getTime() + 8 * 3_600_000L));
        record.setValue("clockOutDateTime", new Date(day.getTime() + 12 * 3_600_000L));
        record.setValue("workCode", choice(record, "workCode"));
        answer("ACCEPT", record);
        answer("TIMECARD_RECORD_COMMENT", "ACCEPT", "Forgot to clock in");
        answer("EXIT", model.getEditModel("TIMECARD_SUMMARY"));
        answer("BACK", model.getEditModel("TIMECARD_EMPLOYEE_SEARCH"));
        answer("PAYROLL_WEEK_LIST", "BACK", null);
        assertEquals(1, ctx.getBean(TimeclockHelper.class)
                .retrieveTimecardEntries(102L, lastWeek.getStartDate(), lastWeek.getEndDate(), true, 1).size());

        menu("PAYROLL_MAINTENANCE");
        answer("PAYROLL_WEEK_LIST", "ACCEPT", model.getListPromptModel().getElements().get(1));
        answer("TIMECARD_ACTIVE_EMPLOYEE_LIST", "ACCEPT", model.getListPromptModel().getElements().get(0));
        answer("PAYROLL_ADD_COMMENT", model.getEditModel("PAYROLL_SUMMARY"));
        answer("TIMECARD_RECORD_COMMENT", "ACCEPT", "Hours checked");
        assertEquals(1, ((CommentListModel<?>) model.getEditModel("PAYROLL_SUMMARY").getValue("payrollCommentModel"))
                .getComments().size());
        answer("POST_PAYROLL", model.getEditModel("PAYROLL_SUMMARY"));
        answer("POST_PAYROLL_CONFIRMATION", "YES", null);
        answer("PAYROLL_HAS_BEEN_POSTED", "ACCEPT", null);
        assertTrue(dataFiles("poslog", "PayrollLogObject").get(0).contains("REGULAR=4.00")); // 8:00 to 12:00
        answer("EXIT", model.getEditModel("PAYROLL_SUMMARY"));
        answer("TIMECARD_ACTIVE_EMPLOYEE_LIST", "BACK", null);
        answer("PAYROLL_WEEK_LIST", "BACK", null);
        menu("REPOST_PAYROLL");
        answer("PAYROLL_WEEK_LIST", "ACCEPT", model.getListPromptModel().getElements().get(0));
        answer("POST_PAYROLL_CONFIRMATION", "YES", null);
        assertEquals(3, dataFiles("poslog", "PayrollLogObject").size());
    }

    /** The report shown is printed (on the report printer) and sent as a PDF by e-mail. */
    @Test
    void reportPrintAndSend() throws Exception {
        System.setProperty("dtv.email.outbox", dataDir.resolve("mail").toString());
        int printed = printedDocuments();
        menu("REPORT_FLASH_SALES");
        answer("ACCEPT", model.getEditModel("REPORT_GET_PARAMS"));
        menu("REPORT_PRINT");
        assertEquals(printed + 1, printedDocuments());
        menu("REPORT_SEND");
        String mail = "";
        // the mail stand-in writes the message while it receives it: wait for the whole of it
        for (int i = 0; i < 300 && !mail.contains("filename=report.pdf"); i++) {
            Thread.sleep(200);
            mail = String.join("", dataFiles("mail", ".eml"));
        }
        assertTrue(mail.contains("To: manager@localhost") && mail.contains("filename=report.pdf"));
        answer("EXIT", model.getEditModel("REPORT_VIEW"));
    }

    /** The dashboard shows the store and its net sales of the day (the seed holds a sale of today). */
    @Test
    void dashboard() throws Exception {
        menu("DASHBOARD");
        IEditModel dashboard = model.getEditModel("DASHBOARD");
        assertEquals("Main Street Store", dashboard.getValue("storeName"));
        assertEquals(1, ((BigDecimal) dashboard.getValue("netSales")).signum());
        answer("EXIT", dashboard);
    }

    /** The item drill-down of today's sales (the seed's sale): a date range, one level down, left by Exit. */
    @Test
    void itemDrillDown() throws Exception {
        menu("ITEM_DRILL_DOWN");
        answer("ACCEPT", model.getEditModel("ITEM_DRILL_DOWN_GET_RANGE"));
        assertEquals("ITEM_DRILL_DOWN", form());
        IEditModel drillDown = model.getEditModel(form());
        assertEquals(1, ((BigDecimal) drillDown.getValue("totalSalesAmount")).signum());
        IDrillDownItem level = ((ItemDrillDownSelectionModel) drillDown.getValue("selectionModel")).getSelectableItems().get(0);
        answer("DRILL_DOWN", level);
        assertEquals(level.getDescription(), model.getEditModel(form()).getValue("currentSelectionName"));
        answer("EXIT", model.getEditModel(form()));
        answer("ITEM_DRILL_DOWN_CONFIRM_EXIT", "YES", null);
        assertEquals("MAIN_MENU", prompt());
    }

    /** Two shelf labels of an item, saved as a batch and printed on a label sheet. */
    @Test
    void itemAndShelfLabels() throws Exception {
        int printed = printedDocuments();
        menu("ITEM_AND_SHELF_LABELS");
        answer("LABEL_ITEM_SCAN", "ACCEPT", "1001");
        answer("LABEL_QUANTITY", "ACCEPT", "2");
        answer("LABEL_ITEM_SCAN", "ACCEPT", null); // no more items: print
        answer("CONFIRM_SAVE_BATCH", "YES", null);
        answer("SAVE_BATCH", "ACCEPT", "Weekly");
        answer("STOCK_IS_LOADED", "ACCEPT", null);
        answer("LABEL_FORMAT", "ACCEPT", model.getListPromptModel().getElements().get(0));
        answer("ACCEPT", model.getEditModel("LABEL_POSITION"));
        answer("INSERT_LABEL_STOCK", "ACCEPT", null);
        assertEquals(printed + 1, printedDocuments());
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", 1L);
        params.put("argRetailLocationIdAndGlobal", 1L);
        assertEquals("Weekly", DataFactory.getObjectByQueryNoThrow(LABEL_BATCHES, params).get(0).get("BatchName"));
    }

    /** The sales goals tab of the information area lists the store's goal and how far it got. */
    @Test
    void salesGoals() throws Exception {
        InfoMetaDataManager.InfoMetaData tab = new InfoMetaDataManager().getMetaDataList(null).stream()
                .filter(t -> "SALES_GOALS".equals(t.getInfoId())).findFirst().get();
        IHtmlContentBuilder builder =
                (IHtmlContentBuilder) Class.forName(tab.getBuilderName()).getDeclaredConstructor().newInstance();
        InjectionHammer.forceAtInjectProcessing(builder);
        String html = builder.buildHtmlContent().getHtml();
        assertTrue(html.contains("<th>Goal</th>") && html.contains("<td>Holiday season sales</td>"), html);
        assertFalse(html.contains("<td>$0.00</td>"), html); // the sales so far count
    }

    /** The schedule tab of the information area lists an employee clocked in without a shift today. */
    @Test
    void scheduleTabListsClockedIn() throws Exception {
        menu("TIMECLOCK_MENU");
        menu("TIME_CLOCK");
        answer("WORK_CODE", "ACCEPT", model.getListPromptModel().getElements().get(0));
        EmployeeScheduleContentBuilder builder = new EmployeeScheduleContentBuilder();
        InjectionHammer.forceAtInjectProcessing(builder);
        List<String> listed = new ArrayList<>();
        for (Object row : builder.retrieveResultData().a()) {
            listed.add(((EmployeeScheduleCellWrapper) row).getEmployee().getEmployeeId());
        }
        menu("TIME_CLOCK");
        answer("CLOCKOUT_OR_OTHERWORKCODE", "CLOCK_OUT", null);
        assertTrue(listed.contains("100"), listed.toString());
    }

    /* The texts of the files of a folder of the data folder whose names contain the part, by name. */
    private static List<String> dataFiles(String argFolder, String argNamePart) throws IOException {
        List<String> texts = new ArrayList<>();
        File[] files = dataDir.resolve(argFolder).toFile().listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                if (f.getName().contains(argNamePart)) {
                    texts.add(new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1));
                }
            }
        }
        return texts;
    }

    /* The number of documents the report printer stand-in printed (PostScript documents of its file). */
    private static int printedDocuments() throws IOException {
        List<String> file = dataFiles(".", "report-printer.ps");
        return file.isEmpty() ? 0 : file.get(0).split("%!PS-Adobe", -1).length - 1;
    }
}
