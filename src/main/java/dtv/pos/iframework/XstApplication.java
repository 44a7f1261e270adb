package dtv.pos.iframework;

import dtv.hardware.IHardwareMgr;
import dtv.hardware.config.HardwareConfigMgr;
import dtv.pos.framework.StationController;
import dtv.pos.framework.appmanagement.IpcServer;
import dtv.pos.iframework.type.ExitType;
import dtv.pos.iframework.ui.IUIController;
import dtv.pos.iframework.ui.IXstAppFrame;
import dtv.pos.ui.PosAppFrame;
import dtv.ui.DtvUIManager;
import dtv.util.ClassPathUtils;
import dtv.util.EndsWithNameFilter;
import dtv.util.common.CommonConstants;
import dtv.util.config.SystemPropertiesLoader;

import java.awt.GraphicsEnvironment;
import java.io.IOException;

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
    private static final String PROTOCOL_HANDLER_PACKAGES = "dtv.pos.protocol";
    private static final String MAIN_SCREEN = "MAIN";

    private static volatile ClassPathXmlApplicationContext context_;

    private XstApplication() {
    }

    /**
     * Starts the POS; a failed start ends the program.
     * @param argArgs (ignored)
     */
    public static void main(String[] argArgs) {
        try {
            start();
        }
        catch (Throwable ex) {
            logger_.error("CAUGHT EXCEPTION", ex);
            System.exit(1);
        }
    }

    /**
     * Starts the station (also used by tests): system properties, the Spring context of
     * {@code spring/*.xml}, the devices, the IPC server, the main window, then the start chain.
     * @return the Spring context
     * @throws Exception if the start fails
     */
    public static ClassPathXmlApplicationContext start() throws Exception {
        new SystemPropertiesLoader().loadSystemProperties();
        // URLs report:// and dtx:// (reports, saved documents)
        System.setProperty("java.protocol.handler.pkgs", PROTOCOL_HANDLER_PACKAGES);
        installProtocolHandlers();
        if (System.getProperty("spring.profiles.active") == null) {
            System.setProperty("spring.profiles.active", SPRING_DEFAULT_ACTIVE_PROFILES);
        }
        String[] files = ClassPathUtils.getDirectoryBasedConfigFileListRelativePaths("spring",
                new EndsWithNameFilter(new String[] {".xml"}));
        context_ = new ClassPathXmlApplicationContext(files);
        context_.getBean(IHardwareMgr.class).startup(HardwareConfigMgr.getInstance());
        try {
            context_.getBean(IpcServer.class).start(CommonConstants.getWorkstationId());
        }
        catch (IOException ex) {
            logger_.warn("no IPC server: other registers cannot call this one", ex);
        }
        // the looks of the kinds of components (list rows, panels), as the hardware tester reads them
        DtvUIManager.install();
        PosAppFrame frame = (PosAppFrame) context_.getBean(IXstAppFrame.class);
        IUIController ui = context_.getBean(IUIController.class);
        SwingUtilities.invokeAndWait(() -> {
            frame.add(ui.createUI(MAIN_SCREEN), MAIN_SCREEN);
            frame.showScreen(MAIN_SCREEN);
            frame.setBounds(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds());
            frame.setVisible(true);
        });
        context_.getBean(StationController.class).start();
        return context_;
    }

    private static boolean protocolHandlersInstalled_;

    /*
     * java.protocol.handler.pkgs finds handlers on the system class path only; when the program's
     * classes are loaded by another loader (a test launcher's -cp), the report:// and dtx:// handlers
     * are installed through a stream handler factory instead (once per JVM; other protocols keep
     * the JDK's handlers).
     */
    private static synchronized void installProtocolHandlers() {
        if (protocolHandlersInstalled_) {
            return;
        }
        protocolHandlersInstalled_ = true;
        try {
            new java.net.URL("report://check");
            return; // found through java.protocol.handler.pkgs
        }
        catch (java.net.MalformedURLException ex) {
            // not found: install the factory below
        }
        try {
            java.net.URL.setURLStreamHandlerFactory(argProtocol -> {
                if (!"report".equals(argProtocol) && !"dtx".equals(argProtocol)) {
                    return null;
                }
                try {
                    return (java.net.URLStreamHandler) Class.forName(PROTOCOL_HANDLER_PACKAGES + "." + argProtocol
                            + ".Handler", true, XstApplication.class.getClassLoader()).getDeclaredConstructor().newInstance();
                }
                catch (ReflectiveOperationException ex) {
                    return null;
                }
            });
        }
        catch (Error ex) {
            logger_.warn("cannot install the report:// and dtx:// handlers: a stream handler factory is set", ex);
        }
    }

    /** @return the Spring context of the running station, or null before the start */
    public static ClassPathXmlApplicationContext getContext() {
        return context_;
    }

    /**
     * Ends the program: closes the Spring context (its beans shut down) and exits.
     * @param argExitType why the program ends
     */
    public static void annihilate(ExitType argExitType) {
        logger_.info("program ends: {}", argExitType);
        ClassPathXmlApplicationContext context = context_;
        if (context != null) {
            context.getBean(IHardwareMgr.class).shutdown(false);
            context.close();
        }
        System.exit(0);
    }
}
