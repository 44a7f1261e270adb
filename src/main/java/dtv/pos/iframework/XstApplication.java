package dtv.pos.iframework;

import dtv.pos.framework.StationController;
import dtv.pos.iframework.type.ExitType;
import dtv.pos.iframework.ui.IXstAppFrame;
import dtv.util.ClassPathUtils;
import dtv.util.EndsWithNameFilter;
import dtv.util.config.SystemPropertiesLoader;

import java.awt.Window;

import javax.swing.SwingUtilities;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The POS program: loads the system properties, builds the Spring context from the class path's
 * {@code spring/*.xml}, opens the application frame and starts the station (its start op chain).
 */
public final class XstApplication {

    private static final Logger logger_ = LogManager.getLogger(XstApplication.class);
    private static final String SPRING_DEFAULT_ACTIVE_PROFILES = "retail,xstore";

    private static volatile ClassPathXmlApplicationContext context_;

    private XstApplication() {
    }

    /**
     * Starts the POS.
     * @param argArgs (ignored)
     */
    public static void main(String[] argArgs) {
        try {
            new SystemPropertiesLoader().loadSystemProperties();
            if (System.getProperty("spring.profiles.active") == null) {
                System.setProperty("spring.profiles.active", SPRING_DEFAULT_ACTIVE_PROFILES);
            }
            String[] files = ClassPathUtils.getDirectoryBasedConfigFileListRelativePaths("spring",
                    new EndsWithNameFilter(new String[] {".xml"}));
            context_ = new ClassPathXmlApplicationContext(files);
            IXstAppFrame frame = context_.getBean(IXstAppFrame.class);
            SwingUtilities.invokeAndWait(() -> ((Window) frame).setVisible(true));
            context_.getBean(StationController.class).start();
        }
        catch (Throwable ex) {
            logger_.error("CAUGHT EXCEPTION", ex);
            System.exit(1);
        }
    }

    /**
     * Ends the program: closes the Spring context (its beans shut down) and exits.
     * @param argExitType why the program ends
     */
    public static void annihilate(ExitType argExitType) {
        logger_.info("program ends: {}", argExitType);
        ClassPathXmlApplicationContext context = context_;
        if (context != null) {
            context.close();
        }
        System.exit(0);
    }
}
