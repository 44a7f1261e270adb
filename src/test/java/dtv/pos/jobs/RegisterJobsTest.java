package dtv.pos.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IDataModel;
import dtv.data2.access.QueryKey;
import dtv.hardware.IHardwareHelper;
import dtv.hardware.IHardwareMgr;
import dtv.hardware.config.DeviceConfig;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstChainActionType;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.systemcycle.StateJournalHelper;
import dtv.pos.framework.systemcycle.SystemCycleHelper;
import dtv.pos.framework.systemcycle.StateJournalType;
import dtv.pos.framework.ui.InfoTabView;
import dtv.pos.framework.ui.model.InfoTabHelper;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.security.StationState;
import dtv.pos.startup.CheckSSLCertificatesWorker;
import dtv.pos.framework.StationController;
import dtv.pos.framework.action.IXstActionFactory;
import dtv.pos.iframework.XstApplication;
import dtv.pos.iframework.ui.IXstAppFrame;
import dtv.pos.startup.orphanedtrans.CheckForOrphanedTransWorker;
import dtv.pos.status.DatasourceStatusModel;
import dtv.pos.tender.TenderHelper;
import dtv.pos.till.SessionManager;
import dtv.pos.till.TillDetailsResult;
import dtv.pos.till.TillHelper;
import dtv.pos.till.types.SessionStatusCode;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.hrs.EmployeeId;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.hrs.IEmployeeMessage;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.trn.INoSaleTransaction;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ITenderControlTransaction;
import dtv.xst.dao.tsn.ITenderRepositoryFloat;
import dtv.xst.dao.tsn.ITillControlTransaction;
import dtv.xst.query.results.EmployeeSearchResult;

import java.awt.Window;
import java.math.BigDecimal;
import java.net.ConnectException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.Appender;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The jobs of the register area, run through the program: start, store and register cycle, sign-on and
 * security, till, hardware and information views. The tests share one station and run in order.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class RegisterJobsTest extends JobTestSupport {

    static {
        // pickups and loans without safe bags here (TillJobsTest uses them)
        setting("SafeBagsEnabled", "false");
        // the till may be emptied by pickups here (TillJobsTest keeps its minimum cash)
        setting("MinimumCashInTill", "0");
    }

    private static final long STORE = 1;
    private static final long REGISTER = 1;

    /** Sign-on; the store stays closed; its business date is changed before it opens. */
    @Test
    @Order(1)
    void changeBusinessDate() throws Exception {
        login("100", "admin1");
        answer("OPEN_RETAIL_LOCATION", "NO", null);
        menu("REGISTER_MENU");
        menu("CHANGE_BUSINESS_DATE");
        Date tomorrow = DateUtils.dateAdd(CalendarField.DAY, 1, DateUtils.clearTime(new Date()));
        answer("ENTER_BUSINESS_DATE", "ACCEPT", tomorrow);
        answer("VALIDATE_BDATE_NOT_SYSTEM_DATE", "ACCEPT", null);
        answer("NOTIFY_BUSINESS_DATE", "ACCEPT", null);
        assertEquals(tomorrow, bean(StationState.class).getCurrentBusinessDate());
        answer("REGISTER_MENU", "BACK", null);
    }

    /** Store open with its business date, register open with its starting count. */
    @Test
    @Order(2)
    void storeAndRegisterOpen() throws Exception {
        menu("REGISTER_MENU");
        menu("STORE_OPEN");
        Date today = DateUtils.clearTime(new Date());
        openStoreAndRegister(today, "150.00");
        answer("STARTING_CASH_COUNT_VERIFY", "YES", null);
        assertEquals("MAIN_MENU", prompt());
        assertEquals(null, form());

        assertEquals(today, bean(StationState.class).getCurrentBusinessDate());
        StateJournalHelper journal = bean(StateJournalHelper.class);
        assertEquals("OPEN", journal.lookupStateJournal(StateJournalType.RTL_LOC_STATE, STORE, REGISTER).getStringValue());
        assertEquals("OPEN", journal.lookupStateJournal(StateJournalType.WKSTN_STATE, STORE, REGISTER).getStringValue());
        ISession session = storedSession();
        assertEquals(SessionStatusCode.BEGINCOUNT.name(), session.getStatusCode());
        assertAmount("150.00", cash(session));
        assertTrue(session.getSessionWorkstations().get(0).getAttached());
        assertAmount("850.00", cash(bean(TillHelper.class).getStoreSafeSession(STORE))); // 1000.00 less the float
    }

    /** No sale, paid in, paid out, pickup, loan and advance from the till menu; the till's cash follows. */
    @Test
    @Order(3)
    void tillJobs() throws Exception {
        menu("REGISTER_MENU");
        menu("TILL_MENU");
        menu("NO_SALE");
        answer("NO_SALE_REASON_CODE", "ACCEPT", reason("NO_SALE", "CHANGE"));
        IPosTransaction noSale = lastTransaction();
        assertEquals("CHANGE", ((INoSaleTransaction) noSale).getNoSaleReasonCode());
        assertEquals("COMPLETE", noSale.getTransactionStatusCode());
        // its receipt went to the receipt printer (the stand-in writes the data folder's file)
        assertTrue(Files.readString(dataDir.resolve("receipt-printer.txt")).contains("NO SALE"));

        menu("PAID_IN");
        answer("PAID_IN_REASON_CODE", "ACCEPT", reason("PAID_IN", "CHANGE_FUND"));
        answer("ENTER_FUND_TRANSFER_AMOUNT", "ACCEPT", "20.00");
        answer("PAID_IN_TRANS_BARCODE", "ACCEPT", null);
        menu("PAID_OUT");
        answer("PAID_OUT_REASON_CODE", "ACCEPT", reason("PAID_OUT", "SUPPLIES"));
        answer("ENTER_FUND_TRANSFER_AMOUNT", "ACCEPT", "10.00");
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", "10.00");
        assertEquals("TILL_MENU", prompt());
        ITenderControlTransaction paidOut = (ITenderControlTransaction) lastTransaction();
        assertEquals("PAID_OUT", paidOut.getTypeCode());
        // its slip prints the money paid out, one sign
        assertTrue(lastSlip().matches("(?s).*US Dollars +10\\.00\n.*Total +10\\.00.*"), lastSlip());
        assertAmount("160.00", cash(storedSession()));

        menu("TILL_PICKUP");
        answer("COUNTABLE_CASH_CURRENCY_LIST", "ACCEPT", usd());
        answer("TILL_ENTER_COUNTS_PROMPT", "ACCEPT", "2");
        answer("TILL_ENTER_TOTAL_AMOUNT_PROMPT", "ACCEPT", "100.00");
        assertEquals("CASH_PICKUP", ((ITenderControlTransaction) lastTransaction()).getTypeCode());
        // its slip names the move and the tender counted, with the amount
        String slip = lastSlip();
        assertTrue(slip.contains("Main Street Store") && slip.contains("Cash Pickup") && slip.matches("(?s).*US Dollars +100\\.00.*Total +100\\.00.*"), slip);
        menu("TILL_LOAN");
        answer("COUNTABLE_CASH_CURRENCY_LIST", "ACCEPT", usd());
        answer("TILL_ENTER_COUNTS_PROMPT", "ACCEPT", "1");
        answer("TILL_ENTER_TOTAL_AMOUNT_PROMPT", "ACCEPT", "50.00");
        assertEquals("TILL_MENU", prompt());
        assertAmount("110.00", cash(storedSession()));

        menu("ASSOCIATE_ADVANCE");
        advanceTo("Cashier");
        answer("ENTER_ASSOCIATE_ADVANCE_AMOUNT", "ACCEPT", "20.00");
        answer("ENTER_ASSOCIATE_ADVANCE_REPAYMENT_AMOUNT", "ACCEPT", "20.00");
        assertEquals("ASSOCIATE_ADVANCE", ((ITenderControlTransaction) lastTransaction()).getTypeCode());
        assertAmount("90.00", cash(storedSession()));
        slip = lastSlip();
        assertTrue(slip.contains("Associate Advance") && slip.matches("(?s).*US Dollars +20\\.00.*Total +20\\.00.*"), slip);
        answer("BACK", null);
        answer("REGISTER_MENU", "BACK", null);
        assertEquals("MAIN_MENU", prompt());
        // back at the menu, the customer display shows its idle text again
        assertTrue(Files.readString(dataDir.resolve("line-display.txt")).contains("Welcome"));
    }

    /** The float of a till is changed for a reason; the change is saved as a till control transaction. */
    @Test
    @Order(4)
    void changeTillFloat() throws Exception {
        menu("REGISTER_MENU");
        menu("TILL_MENU");
        menu("CHANGE_TILL_FLOAT");
        answer("COUNTABLE_CASH_CURRENCY_LIST", "ACCEPT", usd());
        assertEquals("CHANGE_FLOAT_LIST", prompt());
        IDataModel till = (IDataModel) model.getListPromptModel().getElements().get(0);
        answer("ACCEPT", List.of(till));
        assertEquals("CHANGE_FLOAT_LIST", form());
        answer("FLOAT_AMOUNT", "ACCEPT", new BigDecimal("175.00"));
        answer("CHANGE_FLOAT_REASON", "ACCEPT", reason("CHANGE_FLOAT", "LOW_CHANGE"));
        answer("CHANGE_FLOAT_SAVE", "YES", null);
        assertEquals("MAIN_MENU", prompt());
        ITenderRepositoryFloat saved = DataFactory.getObjectById(till.getObjectId());
        assertAmount("175.00", saved.getDefaultCashFloat());
        ITillControlTransaction change = (ITillControlTransaction) lastTransaction();
        assertEquals("CHANGE_FLOAT", change.getTypeCode());
        assertEquals("LOW_CHANGE", change.getReasonCode());

        // the till details: this register's till is start counted and attached here, the other one not in use
        menu("REGISTER_MENU");
        menu("TILL_MENU");
        menu("TILL_DETAILS");
        List<?> tills = model.getEditModel("TILL_DETAILS").getFieldDef("tills").getEnumeratedPossibleValues();
        TillDetailsResult mine = (TillDetailsResult) tills.get(0);
        assertEquals("1 Start counted 1 true", mine.getTenderRepositoryId() + " " + mine.getCountStatus() + " "
            + mine.getWorkstationId() + " " + mine.getAttached());
        assertEquals("Not counted", ((TillDetailsResult) tills.get(1)).getCountStatus());
        answer("EXIT", null);
        answer("TILL_MENU", "BACK", null);
        answer("REGISTER_MENU", "BACK", null);
    }

    /** The register locks; a manager signs on to unlock it, and the cashier's sign-on is kept. */
    @Test
    @Order(11)
    void lockRegister() throws Exception {
        long user = bean(StationState.class).getSystemUser().getOperatorId();
        menu("REGISTER_MENU");
        menu("LOCK_REGISTER");
        assertEquals("UID_PASSWORD", form());
        assertEquals(Boolean.TRUE, bean(DefaultScope.class).getValue(ValueKeys.WORKSTATION_LOCKED));
        managerSignsOn();
        assertNotEquals(Boolean.TRUE, bean(DefaultScope.class).getValue(ValueKeys.WORKSTATION_LOCKED));
        assertEquals(user, bean(StationState.class).getSystemUser().getOperatorId());
    }

    /** A device of the register turned off and on again from the hardware menu; the drawer opened. */
    @Test
    @Order(7)
    void hardwareDevices() throws Exception {
        IHardwareHelper hardware = bean(IHardwareHelper.class);
        menu("REGISTER_MENU");
        menu("HARDWARE_MENU");
        menu("HARDWARE_DEVICES");
        DeviceConfig scale = hardware.getConfiguredDeviceList().stream()
                .filter(d -> "Scale".equals(d.getUse().getName())).findFirst().get();
        answer("PROMPT_HARDWARE_DEVICE_LIST", "DISABLE", scale);
        answer("SAVE", null);
        assertFalse(hardware.isHardwareEnabled("Scale"));
        menu("HARDWARE_RESTORE");
        answer("PROMPT_RESTORE_HARDWARE", "YES", null);
        assertTrue(hardware.isHardwareEnabled("Scale"));
        // the drawer opens from the hardware menu, outside a transaction
        menu("OPEN_CASH_DRAWER");
        assertTrue(bean(IHardwareMgr.class).getActiveCashdrawer().isDrawerOpened());
        answer("HARDWARE_MENU", "BACK", null);
        answer("REGISTER_MENU", "BACK", null);
    }

    /** A manager without challenge questions who forgot the password is told so once, then signs on again. */
    @Test
    @Order(8)
    void forgotPasswordWithoutChallengeQuestions() throws Exception {
        signOff();
        answer("LOGIN_USER_ID", "ACCEPT", "101");
        answer("LOGIN_USER_PWD", "FORGOT_PASSWORD", null);
        answer("FORGOT_PASSWORD_ENTER_LASTNAME", "ACCEPT", "Manager");
        answer("NO_CHALLENGE_QUESTIONS_FORGOT_PASSWORD", "ACCEPT", null);
        // back at the password, not asked for the last name again
        answer("LOGIN_USER_PWD", "ACCEPT", "manager1");
        assertEquals(101L, bean(StationState.class).getSystemUser().getOperatorId());
        signOff();
        login("100", "Admin22x");
        assertEquals("MAIN_MENU", prompt());
    }

    /** The information tabs; the state of the register's data sources; the browser view. */
    @Test
    @Order(9)
    void datasourceStatus() throws Exception {
        // the information tabs beside the main menu: a message for the employees comes in (as the message
        // maintenance writes it) and the messages tab shows it
        try (Connection db = DriverManager.getConnection(System.getProperty("dtv.data.url"), "sa", "")) {
            db.createStatement().executeUpdate("INSERT INTO HRS_EMPLOYEE_MESSAGE (ORGANIZATION_ID, MESSAGE_ID, DESCRIPTION,"
                + " PRIORITY) VALUES (1, 9001, 'Stock count on Saturday', 'HIGH')");
        }
        bean(InfoTabHelper.class).setTabUpdated("EMPLOYEE_MESSAGES");
        InfoTabView tabs = bean(InfoTabView.class);
        for (int i = 0; i < 300 && !String.valueOf(tabs.getHtml("EMPLOYEE_MESSAGES")).contains("Stock count"); i++) {
            Thread.sleep(100);
        }
        assertTrue(tabs.getTabIds().contains("EMPLOYEE_MESSAGES"), tabs.getTabIds().toString());
        assertTrue(tabs.getHtml("EMPLOYEE_MESSAGES").contains("Stock count on Saturday"), tabs.getHtml("EMPLOYEE_MESSAGES"));
        menu("REGISTER_MENU");
        menu("INFO_MENU");
        menu("DATASOURCE_STATUS");
        assertEquals("DATASOURCE_STATUS", form());
        DatasourceStatusModel status = (DatasourceStatusModel) model.getEditModel("DATASOURCE_STATUS");
        assertFalse(status.getDatasourceStatusListModel().getGroups().isEmpty());
        answer("EXIT", null);
        // the browser view opens and closes again
        menu("BROWSER_START");
        assertEquals("BROWSER", form());
        answer("EXIT", null);
        assertEquals(null, form());
        // the message chosen in the messages tab: its link opens in the browser view
        try (Connection db = DriverManager.getConnection(System.getProperty("dtv.data.url"), "sa", "")) {
            db.createStatement().executeUpdate("UPDATE HRS_EMPLOYEE_MESSAGE SET MESSAGE_URL = 'http://localhost:1/count'"
                + " WHERE MESSAGE_ID = 9001");
        }
        bean(InfoTabHelper.class).setTabUpdated("EMPLOYEE_MESSAGES");
        // the tab is read again in the background and its list replaced on the event thread (which drops the choice):
        // the message is chosen and opened once the list shows its link, again until the job takes it
        javax.swing.JList<?> list = (javax.swing.JList<?>) tabs.getNamedComponent("EMPLOYEE_MESSAGES");
        for (int i = 0; i < 100 && !"BROWSER".equals(form()); i++) {
            Thread.sleep(100);
            if (((IEmployeeMessage) list.getModel().getElementAt(0)).getMessageURL() != null) {
                javax.swing.SwingUtilities.invokeAndWait(() -> list.setSelectedIndex(0));
                menu("EMPLOYEE_MESSAGE_OPEN_URL");
            }
        }
        assertEquals("BROWSER", form());
        assertEquals("http://localhost:1/count", ((dtv.pos.browser.BrowserModel) model.getEditModel("BROWSER")).getUrl());
        answer("EXIT", null);
        answer("INFO_MENU", "BACK", null);
        answer("REGISTER_MENU", "BACK", null);
    }

    /** The user changes the password, signs off and signs on with the new one. */
    @Test
    @Order(5)
    void changePassword() throws Exception {
        menu("REGISTER_MENU");
        menu("USER_CHANGE_PASSWORD");
        answer("USER_PWD_CHANGE_ID", "ACCEPT", "100");
        answer("USER_PWD_CHANGE_PWD", "ACCEPT", "admin1");
        assertEquals("NEW_PASSWORD", form());
        IEditModel password = model.getEditModel("NEW_PASSWORD");
        password.setValue("password", "Admin22x");
        password.setValue("passwordConfirmed", "Admin22x");
        answer("ACCEPT", password);
        answer("REGISTER_MENU", "BACK", null);
        signOff();
        login("100", "Admin22x");
        assertEquals("MAIN_MENU", prompt());
        assertEquals(100L, bean(StationState.class).getSystemUser().getOperatorId());
    }

    /** A cashier who forgot the password answers the challenge questions, sets a new one and is signed on. */
    @Test
    @Order(6)
    void forgotPassword() throws Exception {
        signOff();
        answer("LOGIN_USER_ID", "ACCEPT", "102");
        answer("LOGIN_USER_PWD", "FORGOT_PASSWORD", null);
        answer("FORGOT_PASSWORD_ENTER_LASTNAME", "ACCEPT", "cashier");
        challenge("NEXT_QUESTION", "springfield");
        challenge("NEXT_QUESTION", "rex");
        challenge("PROCESS", "lincoln");
        IEditModel password = model.getEditModel("NEW_PASSWORD");
        password.setValue("password", "Casey77x");
        password.setValue("passwordConfirmed", "Casey77x");
        answer("ACCEPT", password);
        answer("LOGIN_USER_PWD", "ACCEPT", "Casey77x");
        assertEquals("MAIN_MENU", prompt());
        assertEquals(102L, bean(StationState.class).getSystemUser().getOperatorId());
        signOff();
        login("102", "Casey77x");
        assertEquals(102L, bean(StationState.class).getSystemUser().getOperatorId());
        signOff();
        login("100", "Admin22x");
        assertEquals("MAIN_MENU", prompt());
    }

    /** Answers the challenge question shown on the FORGOT_PASSWORD form. */
    private static void challenge(String argKey, String argAnswer) throws Exception {
        IEditModel question = model.getEditModel("FORGOT_PASSWORD");
        question.setValue("challengeAnswer", argAnswer);
        answer(argKey, question);
    }

    /** Presses the main menu's sign off button. */
    private static void signOff() throws Exception {
        ((Action) actions.getChainAction(OpChainKey.valueOf("SECURITY_LOGOUT"), XstChainActionType.START))
                .actionPerformed(null);
        await();
    }

    /** A cashier's advance to herself needs a manager, who overrides it; the cashier stays signed on. */
    @Test
    @Order(12)
    void managerOverride() throws Exception {
        signOff();
        login("102", "Casey77x");
        menu("REGISTER_MENU");
        menu("TILL_MENU");
        menu("ASSOCIATE_ADVANCE");
        advanceTo("Cashier");
        assertEquals("UID_PASSWORD", form());
        managerSignsOn();
        // a second manager confirms (ASSOCIATE_SELF_ADVANCE asks it); the overriding one may not
        assertEquals("UID_PASSWORD", form());
        managerSignsOn();
        answer("LOGIN_FAILED", "ACCEPT", null);
        signOnForm("100", "Admin22x");
        answer("ENTER_ASSOCIATE_ADVANCE_AMOUNT", "ACCEPT", "10.00");
        answer("ENTER_ASSOCIATE_ADVANCE_REPAYMENT_AMOUNT", "ACCEPT", "10.00");
        IPosTransaction advance = lastTransaction();
        assertEquals("ASSOCIATE_ADVANCE", ((ITenderControlTransaction) advance).getTypeCode());
        assertEquals("102", advance.getOperatorParty().getEmployeeId());
        assertEquals(102L, bean(StationState.class).getSystemUser().getOperatorId());
        // the override is logged (the data folder's poslog)
        String log = "";
        try (var files = Files.list(dataDir.resolve("poslog"))) {
            for (Path f : (Iterable<Path>) files::iterator) {
                log += f.toString().endsWith("SecurityLogModel.xml") ? Files.readString(f) : "";
            }
        }
        assertTrue(log.contains("ASSOCIATE_SELF_ADVANCE") && log.contains("<success>true"), log);
        answer("BACK", null);
        answer("REGISTER_MENU", "BACK", null);
        signOff();
        login("100", "Admin22x");
    }

    /** An employee of another store is borrowed for this store. */
    @Test
    @Order(13)
    void borrowEmployee() throws Exception {
        menu("REGISTER_MENU");
        menu("EMPLOYEE_BORROW");
        IEditModel search = model.getEditModel("EMPLOYEE_BORROW_SEARCH");
        search.setValue("lastName", "Traveler");
        answer("ACCEPT", search);
        assertEquals("BORROW_EMPLOYEE_LIST", prompt());
        answer("ACCEPT", employee("Traveler"));
        assertEquals("EMPLOYEE_BORROW", form());
        IEditModel borrow = model.getEditModel("EMPLOYEE_BORROW");
        Date today = DateUtils.clearTime(new Date());
        borrow.setValue("startDate", today);
        borrow.setValue("endDate", DateUtils.dateAdd(CalendarField.DAY, 7, today));
        borrow.setValue("tempFlag", Boolean.TRUE);
        answer("ACCEPT", borrow);
        answer("EMPLOYEE_BORROW_COMPLETE", "ACCEPT", null);
        EmployeeId id = new EmployeeId();
        id.setOrganizationId(1L);
        id.setEmployeeId("150");
        IEmployee borrowed = DataFactory.getObjectById(id);
        assertTrue(borrowed.getEmployeeStores().stream()
                .anyMatch(s -> s.getRetailLocationId() == STORE && s.getTemporaryAssignment()));
        answer("REGISTER_MENU", "BACK", null);
    }

    /** The store safe's cash is counted and taken to the bank. */
    @Test
    @Order(14)
    void bankDeposit() throws Exception {
        TillHelper till = bean(TillHelper.class);
        BigDecimal safe = cash(till.getStoreSafeSession(STORE));
        menu("REGISTER_MENU");
        menu("TILL_MENU");
        menu("BANK_DEPOSIT");
        answer("TILL_COUNT_INFO_PROMPT", "COUNT_SELECTED", null);
        countDenominations(safe.toPlainString());
        answer("TILL_COUNT_INFO_PROMPT", "DONE", null);
        answer("BALANCED_TILL", "ACCEPT", null);
        ITenderControlTransaction deposit = (ITenderControlTransaction) lastTransaction();
        assertEquals("BANK_DEPOSIT", deposit.getTypeCode());
        assertEquals("BANK", deposit.getInboundTenderRepository().getTenderRepositoryId());
        assertEquals(0, safe.compareTo(deposit.getAmount()));
        assertEquals(0, cash(till.getStoreSafeSession(STORE)).signum());
        answer("TILL_MENU", "BACK", null);
        answer("REGISTER_MENU", "BACK", null);
    }

    /**
     * A mobile device is set up for register 205; "abc" and a number outside the mobile registers are refused
     * before anything is stored; the form shows the code and the server, and leaving it removes the setup record.
     */
    @Test
    @Order(16)
    void mobileDeviceQuickConfig() throws Exception {
        menu("MOBILE_DEVICE_QUICK_CONFIG");
        answer("CHEETAH_CLIENT_DEVICE_QUICKCONFIG_WORKSTATION_ID", "ACCEPT", "abc");
        answer("VALIDATION_ERROR_MESSAGE", "ACCEPT", null);
        answer("CHEETAH_CLIENT_DEVICE_QUICKCONFIG_WORKSTATION_ID", "ACCEPT", "99");
        answer("VALIDATION_ERROR_MESSAGE", "ACCEPT", null);
        assertEquals(0, quickConfigRecords());
        answer("CHEETAH_CLIENT_DEVICE_QUICKCONFIG_WORKSTATION_ID", "ACCEPT", "205");
        assertEquals("CHEETAH_DEVICE_QUICK_QR_CONFIG", form());
        IEditModel setup = model.getEditModel("CHEETAH_DEVICE_QUICK_QR_CONFIG");
        assertTrue(String.valueOf(setup.getValue("cheetahConfigQRCodeImage")).startsWith("data:image/png"));
        assertEquals(205L, setup.getValue("workstationId"));
        assertEquals(1, quickConfigRecords());
        answer("EXIT", null);
        assertEquals(0, quickConfigRecords());
        answer("CHEETAH_CLIENT_DEVICE_QUICKCONFIG_WORKSTATION_ID", "BACK", null);
    }

    /**
     * A password the manager sets for the cashier (employee maintenance) is temporary: her next sign-on asks
     * for a new one; a blank password is refused first.
     */
    @Test
    @Order(17)
    void temporaryPassword() throws Exception {
        EmployeeId id = new EmployeeId();
        id.setOrganizationId(1L);
        id.setEmployeeId("102");
        bean(dtv.pos.employee.EmployeeHelper.class).setPassword((IEmployee) DataFactory.getObjectById(id),
                dtv.util.crypto.EncString.valueOf("Temp0001"), true);
        signOff();
        answer("LOGIN_USER_ID", "ACCEPT", "102");
        answer("LOGIN_USER_PWD", "ACCEPT", null);
        answer("LOGIN_FAILED", "ACCEPT", null);
        answer("LOGIN_USER_ID", "ACCEPT", "102");
        answer("LOGIN_USER_PWD", "ACCEPT", "Temp0001");
        answer("PASSWORD_EXPIRED", "ACCEPT", null);
        IEditModel password = model.getEditModel("NEW_PASSWORD");
        password.setValue("password", "Casey88x");
        password.setValue("passwordConfirmed", "Casey88x");
        answer("ACCEPT", password);
        assertEquals("MAIN_MENU", prompt());
        assertEquals(102L, bean(StationState.class).getSystemUser().getOperatorId());
        signOff();
        login("102", "Casey88x");
        assertEquals("MAIN_MENU", prompt());
        signOff();
        login("100", "Admin22x");
    }

    /* The mobile device access records of register 205. */
    private static int quickConfigRecords() throws Exception {
        try (Connection db = DriverManager.getConnection(System.getProperty("dtv.data.url"), "sa", "");
                java.sql.PreparedStatement ps = db.prepareStatement(
                        "SELECT COUNT(*) FROM CTL_CHEETAH_CLIENT_DEVICE_ACCESS WHERE WORKSTATION_ID = ?")) {
            ps.setLong(1, 205);
            ResultSet rs = ps.executeQuery();
            rs.next();
            return rs.getInt(1);
        }
    }

    /** @return the status of the transaction's copy in temporary storage, or null when there is none */
    private static String tempStatus(IPosTransaction argTrans) throws Exception {
        try (Connection db = DriverManager.getConnection(System.getProperty("dtv.data.url"), "sa", "");
                java.sql.PreparedStatement ps = db.prepareStatement("SELECT STATUS_CODE FROM TRN_TEMPORARY_TRANSACTION_STORAGE"
                    + " WHERE TRANSACTION_SEQUENCE = ?")) {
            ps.setLong(1, argTrans.getTransactionSequence());
            ResultSet rs = ps.executeQuery();
            return rs.next() ? rs.getString(1) : null;
        }
    }

    /**
     * An item sold by weight is weighed on the scale in a sale; the line takes the weight and its price, the
     * customer display the subtotal, the till the cash.
     */
    @Test
    @Order(15)
    void scale() throws Exception {
        menu("SALE");
        answer("SALE_ITEM_SCAN", "ACCEPT", "4001");
        assertEquals("PLACE_ON_SCALE", prompt());
        Files.writeString(dataDir.resolve("scale-input.txt"), "1.500\n");
        for (int i = 0; i < 300 && "PLACE_ON_SCALE".equals(prompt()); i++) {
            Thread.sleep(100);
            await();
        }
        ISaleReturnLineItem line = bean(TransactionScope.class).getTransaction().getLineItems(ISaleReturnLineItem.class).get(0);
        assertAmount("1.5", line.getQuantity());
        assertAmount("14.99", line.getExtendedAmount());
        answer("SALE_ITEM_SCAN", "TOTAL", null);
        String display = Files.readString(dataDir.resolve("line-display.txt")); // the customer display at the total
        assertTrue(display.contains("SUBTOTAL") && display.contains("14.99"), display);
        ((Action) actions.getChainAction(OpChainKey.valueOf("TENDER_CASH"), XstChainActionType.START)).actionPerformed(null);
        await();
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", new BigDecimal("14.99"));
        for (int i = 0; i < 6 && !"MAIN_MENU".equals(prompt()); i++) {
            answer("SALE_COMPLETE_CHECK".equals(prompt()) ? "YES" : "ACCEPT", null);
        }
        assertEquals("COMPLETE", lastTransaction().getTransactionStatusCode());
        assertAmount("94.99", cash(storedSession()));
    }

    /** A sale paid in cash with change: the till's cash count takes the one tender, not the change; its post void takes it back. */
    @Test
    @Order(18)
    void saleWithChangePostVoided() throws Exception {
        int count = cashCount();
        IPosTransaction trans = sale("2001");
        start("TENDER_CASH");
        answer("ENTER_TENDER_AMOUNT", "ACCEPT", new BigDecimal("20.00"));
        finishSale();
        assertEquals(count + 1, cashCount());
        menu("SALE");
        start("POST_VOID_SEARCH");
        IEditModel search = model.getEditModel(form());
        search.setValue("origTransBusinessDate", trans.getBusinessDate());
        search.setValue("origLocationId", trans.getRetailLocationId());
        search.setValue("origWorkStationId", trans.getWorkstationId());
        search.setValue("origTransSeq", trans.getTransactionSequence());
        search.setValue("origTransAmt", trans.getTotal());
        answer("ACCEPT", search);
        pickFirst("REASON_CODE_LIST");
        assertEquals(count, cashCount());
    }

    /** Register 2, left open at its own station, is closed from this one (its station is told by IPC). */
    @Test
    @Order(19)
    void forceCloseRegister() throws Exception {
        StateJournalHelper journal = bean(StateJournalHelper.class);
        journal.writeStateJournal(StateJournalType.WKSTN_STATE, STORE, 2, "OPEN", null);
        menu("REGISTER_MENU");
        menu("FORCE_CLOSE_WORKSTATIONS"); // the only other open register: closed without a choice
        assertEquals("CLOSED", journal.lookupStateJournal(StateJournalType.WKSTN_STATE, STORE, 2).getStringValue());
        answer("REGISTER_MENU", "BACK", null);
    }

    /** The register's IPC server listens on its host (localhost by default), not on the machine's other addresses. */
    @Test
    void ipcServerListensOnItsHostOnly() throws Exception {
        int port = Integer.getInteger("dtv.ipc.port") + (int) REGISTER;
        new Socket("localhost", port).close();
        InetAddress other = NetworkInterface.networkInterfaces().flatMap(NetworkInterface::inetAddresses)
                .filter(a -> a instanceof Inet4Address && !a.isLoopbackAddress()).findFirst().orElse(null);
        assumeTrue(other != null, "the machine has no address beside localhost");
        assertThrows(ConnectException.class, () -> new Socket(other, port).close());
    }

    /** Register close with its closing count, store close, end of day. */
    @Test
    @Order(20)
    void registerAndStoreClose() throws Exception {
        menu("REGISTER_MENU");
        menu("WORKSTATION_CLOSE");
        answer("CLOSE_WORKSTATION", "YES", null);
        answer("TILL_COUNT_INFO_PROMPT", "COUNT_SELECTED", null);
        countDenominations("94.99");
        answer("TILL_COUNT_INFO_PROMPT", "DONE", null);
        answer("BALANCED_TILL", "ACCEPT", null);
        StateJournalHelper journal = bean(StateJournalHelper.class);
        assertEquals("CLOSED", journal.lookupStateJournal(StateJournalType.WKSTN_STATE, STORE, REGISTER).getStringValue());
        assertEquals(SessionStatusCode.RECONCILED.name(), storedSession().getStatusCode());

        menu("STORE_CLOSE");
        answer("CLOSE_RETAIL_LOCATION", "YES", null);
        // the offline register's sale waiting for review is shown first; once it is accepted the close goes on
        assertEquals("OFFLINE_TRANS_REVIEW", form());
        menu("OFFLINE_TRANSACTION_ACCEPT");
        // the store's close question, answered and kept
        answer("SYSTEM_CYCLE_QUESTION", "ACCEPT", model.getListPromptModel().getElements().get(0));
        answer("FINAL_CLOSING_MESSAGE", "ACCEPT", null);
        try (Connection db = DriverManager.getConnection(System.getProperty("dtv.data.url"), "sa", "");
                ResultSet rs = db.createStatement().executeQuery(
                        "SELECT QUESTION_ID, ANSWER_ID FROM LOC_CYCLE_QUESTION_ANSWER")) {
            assertTrue(rs.next());
            assertEquals("DOORS_LOCKED/YES", rs.getString(1) + "/" + rs.getString(2));
        }
        assertEquals("CLOSED", journal.lookupStateJournal(StateJournalType.RTL_LOC_STATE, STORE, REGISTER).getStringValue());
        assertEquals("SYSTEM_CLOSE", lastTransaction().getTransactionTypeCode());

        // end of day: the business period of the day is ended
        SystemCycleHelper cycle = bean(SystemCycleHelper.class);
        menu("END_OF_DAY");
        answer("CHOOSE_BUSINESS_PERIOD", "ACCEPT", cycle.getNonClosedBusinessPeriods(STORE).get(0));
        answer("CONFIRM_BUSINESS_PERIOD", "YES", null);
        answer("BUSINESS_PERIOD_COMPLETED", "ACCEPT", null);
        assertTrue(cycle.getNonClosedBusinessPeriods(STORE).isEmpty());
    }

    /** The start-up certificate check warns of the trust store's certificates that expire soon. */
    @Test
    @Order(21)
    void certificateCheck() throws Exception {
        List<LogEvent> warnings = log("dtv.xstore.security.ssl");
        // the worker of the STARTUP chain, "soon" being 100000 days: every certificate is reported
        CheckSSLCertificatesWorker check = (CheckSSLCertificatesWorker) ctx.getBean("checkSSLCertificatesWorker");
        check.setDaysBeforeExpiration(100_000);
        check.performWork();
        for (int i = 0; i < 100 && warnings.isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertTrue(warnings.stream().anyMatch(w -> w.getMessage().getFormattedMessage().startsWith("Certificate for [")));
    }

    /**
     * The store opens again; the program stops in the register's starting count, and the till
     * count transaction left open is cancelled as orphaned at the next start.
     */
    @Test
    @Order(30)
    void orphanedTransactionAtStart() throws Exception {
        menu("REGISTER_MENU");
        menu("STORE_OPEN");
        // the safe went to the bank: the till starts without cash (more is refused)
        openStoreAndRegister(DateUtils.dateAdd(CalendarField.DAY, 1, DateUtils.clearTime(new Date())), "0.00");
        assertEquals("STARTING_CASH_COUNT_VERIFY", prompt());
        IPosTransaction open = bean(TransactionScope.class).getTransaction(TransactionType.TENDER_CONTROL);
        assertEquals("UNPROCESSED", tempStatus(open));
        long till = bean(SessionManager.class).getSession().getSessionId();
        List<LogEvent> orphans = log(CheckForOrphanedTransWorker.class.getName());
        // the program stops in the middle of the count and starts again
        Window frame = (Window) ctx.getBean(IXstAppFrame.class);
        bean(IHardwareMgr.class).shutdown(false);
        ctx.close();
        SwingUtilities.invokeAndWait(frame::dispose);
        ctx = XstApplication.start();
        station = ctx.getBean(StationController.class);
        model = station.getStationModel();
        actions = ctx.getBean(IXstActionFactory.class);
        await();
        assertTrue(orphans.stream().allMatch(e -> e.getThrown() == null), () -> orphans.get(orphans.size() - 1).getThrown().toString());
        assertEquals("CANCEL_ORPHANED", ((IPosTransaction) DataFactory.getObjectById(open.getObjectId())).getTransactionStatusCode());
        assertEquals(null, tempStatus(open));
        assertEquals("LOGIN_USER_ID", prompt());
        // the register goes on with the till attached to it before the stop
        assertEquals(till, bean(SessionManager.class).getSession().getSessionId());
    }

    /** Opens the store on the business date and the register, and counts its float (up to the count's confirmation). */
    private static void openStoreAndRegister(Date argBusinessDate, String argFloat) throws Exception {
        answer("OPEN_RETAIL_LOCATION", "YES", null);
        answer("ENTER_BUSINESS_DATE", "ACCEPT", argBusinessDate);
        if ("VALIDATE_BDATE_NOT_SYSTEM_DATE".equals(prompt())) {
            answer("ACCEPT", null);
        }
        answer("NOTIFY_BUSINESS_DATE", "ACCEPT", null);
        answer("OPEN_WORKSTATION", "YES", null);
        if ("0.00".equals(argFloat)) {
            answer("PROMPT_START_TILL_CASH_COUNT", "ACCEPT", "150.00");
            answer("VALIDATION_ERROR_MESSAGE", "ACCEPT", null);
        }
        answer("PROMPT_START_TILL_CASH_COUNT", "ACCEPT", argFloat);
        answer("PROMPT_START_TILL_CASH_COUNT", "ACCEPT", "0");
        answer("TILL_COUNT_INFO_PROMPT", "COUNT_SELECTED", null);
        answer("TILL_ENTER_COUNTS_PROMPT", "ACCEPT", "0.00".equals(argFloat) ? "0" : "3");
        answer("TILL_ENTER_TOTAL_AMOUNT_PROMPT", "ACCEPT", argFloat);
        answer("TILL_COUNT_INFO_PROMPT", "DONE", null);
    }

    /** @return the events the logger logs from now on */
    private static List<LogEvent> log(String argLogger) {
        List<LogEvent> events = new CopyOnWriteArrayList<>();
        Appender appender = new AbstractAppender(argLogger, null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent argEvent) {
                events.add(argEvent.toImmutable());
            }
        };
        appender.start();
        ((org.apache.logging.log4j.core.Logger) LogManager.getLogger(argLogger)).addAppender(appender);
        return events;
    }

    /** The manager signs on at the sign-on form shown (UID_PASSWORD). */
    private static void managerSignsOn() throws Exception {
        signOnForm("101", "manager1");
    }

    /** An employee signs on at the sign-on form shown (UID_PASSWORD). */
    private static void signOnForm(String argId, String argPassword) throws Exception {
        IEditModel signOn = model.getEditModel("UID_PASSWORD");
        signOn.setValue("employeeId", argId);
        signOn.setValue("password", argPassword);
        answer("ACCEPT", signOn);
    }

    /** Looks up the employee of the associate advance by last name and chooses him. */
    private static void advanceTo(String argLastName) throws Exception {
        IEditModel search = model.getEditModel("EMPLOYEE_SEARCH_ACTIVE");
        search.setValue("lastName", argLastName);
        answer("ACCEPT", search);
        answer("EMPLOYEE_LIST_NO_NEW", "ACCEPT", employee(argLastName));
    }

    /** @return the reason code of the type shown with the code (the list element the user picks) */
    private static IReasonCode reason(String argType, String argCode) {
        return CodeLocator.getReasonCode(1L, argType, argCode);
    }

    private static ISession session;

    /** @return the register's till session as stored */
    private static ISession storedSession() {
        if (session == null) {
            session = bean(SessionManager.class).getSession();
        }
        return DataFactory.getObjectById(session.getObjectId());
    }

    /** @return the number of cash (USD) media of the register's till session as stored */
    private static int cashCount() {
        return storedSession().getSessionTenders().stream().filter(t -> "USD_CURRENCY".equals(t.getTenderId()))
                .findFirst().get().getMediaCount();
    }

    /** @return the employee search result (a list element) of the employee with the last name */
    private static EmployeeSearchResult employee(String argLastName) {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", 1L);
        params.put("argLastName", argLastName);
        return DataFactory.getObjectByQueryNoThrow(
                new QueryKey<>("EMPLOYEE_SEARCH", EmployeeSearchResult.class), params).get(0);
    }

    private static Tender usd() {
        return ctx.getAutowireCapableBeanFactory().getBean(TenderHelper.class).getTender("USD_CURRENCY", REGISTER, "");
    }
}
