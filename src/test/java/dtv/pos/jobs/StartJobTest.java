package dtv.pos.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dtv.pos.iframework.security.StationState;
import dtv.pos.iframework.ui.IXstAppFrame;
import dtv.xst.daocommon.ISystemUser;

import java.awt.Window;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.extension.BeforeAllCallback;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.extension.ExtensionContext;

/**
 * The start of the program: the login prompt, sign-on as 100/admin1 and the main menu, with no error
 * logged on the way.
 */
@ExtendWith(StartJobTest.ErrorLog.class)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StartJobTest extends JobTestSupport {

    /** Collects the errors logged from before the program starts (runs before the @BeforeAll). */
    static class ErrorLog extends AbstractAppender implements BeforeAllCallback {
        static final List<String> errors = new CopyOnWriteArrayList<>();

        ErrorLog() {
            super("errors", null, null, true, Property.EMPTY_ARRAY);
        }

        @Override
        public void beforeAll(ExtensionContext argContext) {
            start();
            ((Logger) LogManager.getRootLogger()).addAppender(this);
        }

        @Override
        public void append(LogEvent argEvent) {
            // the start-up certificate check reports the expired roots of the JVM's trust store as errors
            String logger = argEvent.getLoggerName();
            if (argEvent.getLevel().isMoreSpecificThan(Level.ERROR) && !logger.startsWith("dtv.xstore.security.ssl")
                && !logger.endsWith("CheckSSLCertificatesWorker")) {
                errors.add(logger + ": " + argEvent.getMessage().getFormattedMessage());
            }
        }
    }

    @Test
    @Order(1)
    void startSignOnMainMenu() throws Exception {
        Window frame = (Window) ctx.getBean(IXstAppFrame.class);
        assertTrue(frame.isShowing() && frame.getWidth() >= 640 && frame.getHeight() >= 480, "the window is open");
        assertEquals("LOGIN_USER_ID", prompt());
        login("100", "admin1");
        // a fresh database: the store is closed; it stays closed here
        answer("OPEN_RETAIL_LOCATION", "NO", null);
        assertEquals("MAIN_MENU", prompt());

        ISystemUser user = ctx.getBean(StationState.class).getSystemUser();
        assertNotNull(user);
        assertEquals(100L, user.getOperatorId());
        assertEquals("100", user.getOperatorParty().getEmployeeId());
        assertEquals(List.of(), ErrorLog.errors);
    }

    /** Each main menu button opens its area (a closed register refuses the sale), and the menu comes back. */
    @Test
    @Order(2)
    void mainMenuButtons() throws Exception {
        menu("SALE");
        answer("WORKSTATION_IS_CLOSED_NO_ACCESS", "ACCEPT", null);
        String[][] areas = {{"CUSTOMER_MENU", "CUSTOMER_MENU"}, {"REGISTER_MENU", "REGISTER_MENU"},
            {"BACK_OFFICE", "BACK_OFFICE_MENU"}};
        for (String[] area : areas) {
            assertEquals("MAIN_MENU", prompt());
            menu(area[0]);
            answer(area[1], "BACK", null);
        }
        assertEquals("MAIN_MENU", prompt());
        assertEquals(List.of(), ErrorLog.errors);
    }
}
