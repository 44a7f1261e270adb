package dtv.pos.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dtv.pos.common.OpChainKey;
import dtv.pos.framework.StationController;
import dtv.pos.framework.action.IXstActionFactory;
import dtv.pos.framework.action.type.XstChainActionType;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.iframework.XstApplication;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.ui.model.IStationModel;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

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

    /** Waits until the station waits for the user. */
    protected static void await() throws InterruptedException {
        assertTrue(station.awaitInput(30_000), "the station did not come to wait for the user");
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
}
