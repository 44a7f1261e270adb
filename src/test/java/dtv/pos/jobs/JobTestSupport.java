package dtv.pos.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dtv.data2.access.DataFactory;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.TransactionHelper;
import dtv.pos.framework.StationController;
import dtv.pos.framework.action.IXstActionFactory;
import dtv.pos.framework.action.type.XstChainActionType;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.ui.model.PromptModel;
import dtv.pos.iframework.XstApplication;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstChainAction;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.util.DateUtils;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionTender;

import java.io.File;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Date;

import javax.swing.Action;

import org.junit.jupiter.api.BeforeAll;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Runs the program once per test class (each test class runs in a JVM of its own), with a fresh
 * in-memory database and data folder, and drives it the way the window does: it waits until the
 * station waits for the user, reads the prompt or form shown, and answers with an action and its data.
 */
public abstract class JobTestSupport {

    protected static ClassPathXmlApplicationContext ctx;
    protected static StationController station;
    protected static IStationModel model;
    protected static IXstActionFactory actions;
    protected static Path dataDir;

    @BeforeAll
    static void startProgram() throws Exception {
        dataDir = Files.createTempDirectory("posdata");
        System.setProperty("dtv.data.dir", dataDir.toString());
        System.setProperty("dtv.data.url", "jdbc:h2:mem:t" + System.nanoTime() + ";DB_CLOSE_DELAY=-1");
        // the mail stand-in and the register's IPC server on free ports: other programs may run beside
        try (ServerSocket mail = new ServerSocket(0); ServerSocket ipc = new ServerSocket(0)) {
            System.setProperty("dtv.email.port", Integer.toString(mail.getLocalPort()));
            System.setProperty("dtv.ipc.port", Integer.toString(ipc.getLocalPort() - 1));
        }
        ctx = XstApplication.start();
        station = ctx.getBean(StationController.class);
        model = station.getStationModel();
        actions = ctx.getBean(IXstActionFactory.class);
        await();
    }

    /** Whether the round-up donation question at Total (DonationEnabled) is answered No as it comes. */
    protected static boolean declineRoundUp = true;

    /** Waits until the station waits for the user (the round-up donation question answered No, see declineRoundUp). */
    protected static void await() throws InterruptedException {
        assertTrue(station.awaitInput(30_000), "the station did not come to wait for the user");
        if (declineRoundUp && "PROMPT_FOR_ROUNDUP_DONATION".equals(prompt())) {
            answer("NO", null);
        }
    }

    /** @return the key of the prompt shown, or null */
    protected static String prompt() {
        return model.getActivePromptKey();
    }

    /** @return the key of the form shown, or null */
    protected static String form() {
        return model.getActiveFormKey();
    }

    /**
     * Answers what is shown, as a button press does, and waits for the next input.
     * @param argKey the data action key (ACCEPT, YES, NO, CANCEL...)
     * @param argData typed text, the chosen list element, or the form's edit model
     */
    protected static void answer(String argKey, Object argData) throws InterruptedException {
        IXstDataAction action = actions.getDataAction(XstDataActionKey.valueOf(argKey));
        action.setData(argData);
        action.actionPerformed(null);
        await();
    }

    /** Answers the prompt shown, which must be the one expected. */
    protected static void answer(String argPromptKey, String argKey, Object argData) throws InterruptedException {
        assertEquals(argPromptKey, prompt());
        answer(argKey, argData);
    }

    /** Presses a menu button that starts a chain (stacked above the menu). */
    protected static void menu(String argChain) throws InterruptedException {
        ((Action) actions.getChainAction(OpChainKey.valueOf(argChain), XstChainActionType.STACK)).actionPerformed(null);
        await();
    }

    /** Signs on at the login prompts and waits for the main menu. */
    protected static void login(String argUser, String argPassword) throws InterruptedException {
        answer("LOGIN_USER_ID", "ACCEPT", argUser);
        answer("ACCEPT", argPassword);
    }

    /** Sets a system setting for this program run (before it starts), as a changed settings file would. */
    static void setting(String argKey, String argValue) {
        try {
            java.lang.reflect.Field f = dtv.pos.common.ConfigurationMgr.class.getDeclaredField("settings_");
            f.setAccessible(true);
            ((java.util.Properties) f.get(null)).setProperty(argKey, argValue);
        }
        catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** The US dollars' denominations of the seed, in the order the denomination count lists them. */
    private static final String[] USD_DENOMINATIONS = {"100", "50", "20", "10", "5", "1", "0.25", "0.10", "0.05", "0.01"};

    /**
     * Counts US dollars by denomination (their count method): the pieces of each denomination that make the
     * amount, the largest first, then Count done.
     */
    protected static void countDenominations(String argAmount) throws InterruptedException {
        BigDecimal rest = new BigDecimal(argAmount);
        for (String denomination : USD_DENOMINATIONS) {
            BigDecimal[] pieces = rest.divideAndRemainder(new BigDecimal(denomination));
            answer("TILL_ENTER_DENOMINATION_COUNTS_PROMPT", "ACCEPT", pieces[0].toBigInteger().toString());
            rest = pieces[1];
        }
        answer("TILL_ENTER_DENOMINATION_COUNTS_PROMPT", "DONE", null);
    }

    /** Signs on as the admin and opens the store and the register (the till counted with 150.00). */
    protected static void openStore() throws InterruptedException {
        login("100", "admin1");
        answer("OPEN_RETAIL_LOCATION", "YES", null);
        answer("ENTER_BUSINESS_DATE", "ACCEPT", DateUtils.clearTime(new Date()));
        answer("NOTIFY_BUSINESS_DATE", "ACCEPT", null);
        answer("OPEN_WORKSTATION", "YES", null);
        answer("PROMPT_START_TILL_CASH_COUNT", "ACCEPT", "150.00");
        answer("PROMPT_START_TILL_CASH_COUNT", "ACCEPT", "0");
        if ("CASH_DRAWER_FOR_TILL".equals(prompt())) {
            answer("ACCEPT", model.getListPromptModel().getElements().get(0));
        }
        answer("TILL_COUNT_INFO_PROMPT", "COUNT_SELECTED", null);
        answer("TILL_ENTER_COUNTS_PROMPT", "ACCEPT", "3");
        answer("TILL_ENTER_TOTAL_AMOUNT_PROMPT", "ACCEPT", "150.00");
        answer("TILL_COUNT_INFO_PROMPT", "DONE", null);
        answer("STARTING_CASH_COUNT_VERIFY", "YES", null);
    }

    /** After a test that failed half-way: the sale is cancelled, prompts are backed out. */
    void backToMainMenu() throws Exception {
        for (int i = 0; i < 10 && !"MAIN_MENU".equals(prompt()); i++) {
            String p = prompt();
            if ("SALE_ITEM_SCAN".equals(p) && transaction() != null) {
                start("SALE_CANCEL");
            }
            else if ("ROLLBACK_TRANS_CHECK".equals(p)) {
                answer("YES", null);
            }
            else if (model.getListPromptModel() != null && !model.getListPromptModel().getElements().isEmpty()) {
                answer("ACCEPT", model.getListPromptModel().getElements().get(0));
            }
            else {
                answer("BACK", null);
            }
        }
    }

    /** Starts the main menu again where a failed job left another prompt (the store stays closed). */
    protected static void toMainMenu() throws InterruptedException {
        if (!"MAIN_MENU".equals(prompt())) {
            start("MAIN_MENU");
            if ("OPEN_RETAIL_LOCATION".equals(prompt())) {
                answer("NO", null);
            }
        }
        assertEquals("MAIN_MENU", prompt());
    }

    /** Presses a button of a prompt or menu whose chain replaces the running chains. */
    protected static void start(String argChain) throws InterruptedException {
        ((Action) actions.getChainAction(OpChainKey.valueOf(argChain), XstChainActionType.START)).actionPerformed(null);
        await();
    }

    /** Presses the button of the prompt shown that starts the chain (with the button's parameters). */
    protected static void press(String argChain) throws InterruptedException {
        for (IXstAction a : ((PromptModel) model.getListPromptModel()).getActions()) {
            if (a instanceof IXstChainAction && argChain.equals(((IXstChainAction) a).getOpChainKey().toString())) {
                ((Action) a).actionPerformed(null);
                await();
                return;
            }
        }
        throw new AssertionError("no button " + argChain + " on " + prompt());
    }

    /** @return true if the prompt shown shows the button of the data action key or chain */
    protected static boolean shown(String argKey) {
        return ((PromptModel) model.getListPromptModel()).getActions().stream().anyMatch(a -> a.isVisible() && argKey.equals(
                String.valueOf((a instanceof IXstChainAction) ? ((IXstChainAction) a).getOpChainKey() : a.getActionKey())));
    }

    /** Answers a list prompt with its first element (reason codes). */
    protected static void pickFirst(String argPromptKey) throws InterruptedException {
        assertEquals(argPromptKey, prompt());
        answer("ACCEPT", model.getListPromptModel().getElements().get(0));
    }

    /** Starts a sale from the main menu, scans the items and totals it. */
    protected static IPosTransaction sale(String... argItems) throws InterruptedException {
        menu("SALE");
        for (String item : argItems) {
            answer("SALE_ITEM_SCAN", "ACCEPT", item);
        }
        IPosTransaction trans = transaction();
        assertNotNull(trans);
        answer("SALE_ITEM_SCAN", "TOTAL", null);
        assertEquals("TENDER_MENU", prompt());
        return trans;
    }

    /** Answers what the end of a sale shows (change, drawer, receipt questions) until the main menu. */
    protected static void finishSale() throws InterruptedException {
        for (int i = 0; i < 6 && !"MAIN_MENU".equals(prompt()); i++) {
            assertNotNull(prompt(), "a prompt at the end of the sale");
            answer(prompt().equals("SALE_COMPLETE_CHECK") ? "YES" : "ACCEPT", null);
        }
        assertEquals("MAIN_MENU", prompt());
    }

    /** @return the open transaction, or null */
    protected static IPosTransaction transaction() {
        return ctx.getBean(TransactionScope.class).getTransaction();
    }

    /** @return the transaction as saved in the database */
    protected static IPosTransaction saved(IPosTransaction argTrans) {
        return DataFactory.getObjectById((PosTransactionId) argTrans.getObjectId());
    }

    /** @return the last transaction saved */
    protected static IPosTransaction lastTransaction() {
        return DataFactory.getObjectById(TransactionHelper.getLastTransactionId());
    }

    /** @return the session as saved in the database */
    protected static ISession stored(ISession argSession) {
        return DataFactory.getObjectById(argSession.getObjectId());
    }

    /** @return the cash (USD) of the session, or null */
    protected static BigDecimal cash(ISession argSession) {
        for (ISessionTender t : argSession.getSessionTenders()) {
            if ("USD_CURRENCY".equals(t.getTenderId())) {
                return t.getMediaAmount();
            }
        }
        return null;
    }

    protected static <T> T bean(Class<T> argClass) {
        return ctx.getAutowireCapableBeanFactory().getBean(argClass);
    }

    protected static void assertAmount(String argExpected, BigDecimal argActual) {
        assertNotNull(argActual, "amount");
        assertEquals(0, new BigDecimal(argExpected).compareTo(argActual), argExpected + " <> " + argActual);
    }

    /** @return the file the receipt printer stand-in prints to */
    protected static File printer() {
        return dataDir.resolve("receipt-printer.txt").toFile();
    }

    /** @return what the receipt printer stand-in printed after the given length of its file */
    protected static String printedSince(long argLength) throws Exception {
        return new String(Files.readAllBytes(printer().toPath()), StandardCharsets.UTF_8).substring((int) argLength);
    }

    /** @return the last slip the receipt printer stand-in printed */
    protected static String lastSlip() throws Exception {
        String[] slips = Files.readString(dataDir.resolve("receipt-printer.txt")).split("----- cut");
        return slips[slips.length - 2];
    }

    /* Runs SQL on the program's database (a row the job needs). */
    protected static void sql(String argSql) throws Exception {
        try (Connection c = DriverManager.getConnection(System.getProperty("dtv.data.url"), "sa", "");
                Statement st = c.createStatement()) {
            st.executeUpdate(argSql);
        }
    }
}
