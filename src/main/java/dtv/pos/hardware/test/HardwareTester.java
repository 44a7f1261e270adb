/*
 * Runs a Swing hardware test console. main loads system properties, installs the look and feel and
 * defaults the Spring profiles. It then builds a Spring context from every XML file under the
 * spring classpath directory, fetches the tester bean, runs init and blocks on the tester's
 * monitor before closing the context. init sends framework events to a handler that logs them and
 * shows signatures, lays out the injected actions as a button grid, starts the hardware manager
 * and waits for startup, then adds each device's optional test component to the JposServiceFrame.
 * setActions and setColumnCount must be applied before init, because initFrame reads both.
 */
package dtv.pos.hardware.test;

import dtv.hardware.HardwareStartupMessages;
import dtv.hardware.IDtvDevice;
import dtv.hardware.IHardwareFamilyTypeMgr;
import dtv.hardware.IHardwareMgr;
import dtv.hardware.config.HardwareConfigMgr;
import dtv.hardware.events.AnswerEvent;
import dtv.hardware.events.SignatureEvent;
import dtv.hardware.posprinting.IPrintStationFactory;
import dtv.hardware.service.JposServiceFrame;
import dtv.hardware.sigcap.SignatureComponent;
import dtv.hardware.types.HardwareFamilyType;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventListener;
import dtv.pos.ui.UIResponsivenessMgr;
import dtv.pos.ui.plaf.theme.DefaultPosMetalTheme;
import dtv.ui.DtvUIManager;
import dtv.util.ClassPathUtils;
import dtv.util.EndsWithNameFilter;
import dtv.util.config.SystemPropertiesLoader;
import dtv.util.log4j2.LogLevelChanger;
import dtv.xst.daocommon.LocaleInfo;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * This class thinly REALLY thinly wraps the HardwareMgr and responds to
 * HardwareEvents.
 */
public class HardwareTester extends JPanel {

    private static final long serialVersionUID = 1L;

    private static final Logger logger_ = LogManager.getLogger(HardwareTester.class);

    /**
     * Used only when the spring.profiles.active system property is still unset, so a value
     * supplied on the command line or by the loaded system properties takes precedence.
     */
    private static final String SPRING_DEFAULT_ACTIVE_PROFILES = "retail,xstore,hardwaretester";

    /**
     * @param argArgs
     *            (ignored)
     *
     */
    public static void main(String[] argArgs) {

        // Any Throwable, errors included, raised while loading, starting Spring or running init is
        // caught below, logged, and ends the process with status 1.
        try {

            // Loaded first so the profile check below sees any value these properties supply.
            new SystemPropertiesLoader().loadSystemProperties();

            // Installed before init creates any Swing component, so every frame and button uses
            // the themed look and feel.
            setLookAndFeel();

            String springProfiles = System.getProperty("spring.profiles.active");
            if (springProfiles == null) {
                System.setProperty("spring.profiles.active", SPRING_DEFAULT_ACTIVE_PROFILES);
            }

            // Collects the relative paths of all .xml files in the spring classpath directory; the
            // context is built from all of them with the active profiles already fixed.
            String[] files = ClassPathUtils.getDirectoryBasedConfigFileListRelativePaths("spring", new EndsWithNameFilter(new String[] {".xml"}));
            ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext(files);

            LocaleInfo.setCurrencyFractionDigits(ConfigurationMgr.getLocalCurrencyScale());

            // The tester's @Inject fields are populated by the context; getBean throws if there is
            // no single bean of this type.
            HardwareTester tester = context.getBean(HardwareTester.class);

            tester.init();

            // wait needs the tester's monitor held. The main thread parks here until some thread
            // calls notify on the same tester, and only then is the context closed; the
            // frame-closing handler exits the JVM directly instead.
            synchronized (tester) {
                tester.wait();
            }

            // Close the application context and the threads that started it up.
            context.close();
        }
        catch (Throwable ex) {
            logger_.error("CAUGHT EXCEPTION", ex);

            // DOn't let the test hang in the background.
            System.exit(1);
        }
    }

    /**
     * Order matters: the DTV look and feel is installed, then the POS metal theme is set, then the
     * current look and feel is reinstalled so the theme is applied. A failure in the last step is
     * only logged and startup continues.
     */
    private static void setLookAndFeel() {
        // First we install the DTV Look and Feel
        DtvUIManager.install();

        // Then we need to set our own ColorScheme
        MetalLookAndFeel.setCurrentTheme(new DefaultPosMetalTheme());

        try {
            // Reinstall Metal so theme changes take effect
            UIManager.setLookAndFeel(UIManager.getLookAndFeel());
        }
        catch (Exception ex) {
            logger_.error("CAUGHT EXCEPTION", ex);
        }
    }

    /**
     * Supplies the family types whose devices are searched for test components.
     */
    @Inject
    private IHardwareFamilyTypeMgr _hardwareFamilyTypeMgr;

    /**
     * Started in init and stopped by shutdown; also provides the customer display and the device
     * lists per family.
     */
    @Inject
    private IHardwareMgr _hardwareMgr;

    /**
     * Set responsive each time an event reaches the default handler.
     */
    @Inject
    private UIResponsivenessMgr _uiRespMgr;

    @Inject
    private IModeController _controller;

    @Inject
    private IPrintStationFactory printStationFactory_;

    /**
     * Must be set through setActions before init: initFrame reads its length, so null there throws
     * NullPointerException. Null entries become blank cells.
     */
    private AbstractTestAction[] actions_ = null;

    /**
     * Must be positive, since initFrame divides by it; zero would throw ArithmeticException.
     */
    private int columns_ = 3;

    /**
     * Order matters: the event handler and button grid are in place before hardware startup, and
     * device test components are gathered only after waitForStartupComplete returns.
     */
    public void init() {

        // Both properties are set before hardware startup, so they are already in place when
        // devices are created.
        System.setProperty("dtv.hardware.sigcap.state.SigCapDisplayModel.DEBUG", "true");
        System.setProperty("dtv.hardware.tester", "true");

        IXstEventListener handler = new IXstEventListener() {

            @Override
            public void handleXstEvent(IXstEvent argEvent) {

                // Each event marks the UI responsive and raises this logger to ALL, so the event
                // is logged at info whatever level was configured.
                _uiRespMgr.setResponsive(true);
                LogLevelChanger.setLevel(logger_, Level.ALL);
                logger_.info(argEvent);

                // Only signature and answer events get extra handling; every other event is just
                // logged.
                if (argEvent instanceof SignatureEvent) {
                    handleSignatureOccurred((SignatureEvent)argEvent);
                }
                else if (argEvent instanceof AnswerEvent) {
                    handleAnswerOccurred((AnswerEvent)argEvent);
                }
            }
        };

        // Route events to the handler by default
        _controller.getEventRouter().setDefaultEventHandler(handler);

        // Touch the slip station instance
        printStationFactory_.getPrintStation("slipStation");

        initFrame();

        // We need to startup the hardware manager before we use it
        _hardwareMgr.startup(HardwareConfigMgr.getInstance());

        // Wait for the hardware startup to complete and report any problems.
        HardwareStartupMessages msgs = _hardwareMgr.waitForStartupComplete();
        // Startup problems do not stop the tester: they are logged as a warning and shown in a
        // modal dialog, which blocks init until it is dismissed.
        if (msgs.hasMessages()) {
            String msgString = msgs.toString(OutputContextType.VIEW);
            logger_.warn(msgString);
            JOptionPane.showMessageDialog(null, msgString, "Hardware problems", JOptionPane.WARNING_MESSAGE);
        }

        // Closing the service frame shuts the hardware down and then exits the JVM with status 0.
        JposServiceFrame.getInstance().addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {

                HardwareTester.this.shutdown();
                System.exit(0);
            }
        });

        // Puts the customer display into its idle state once startup has finished.
        _hardwareMgr.getCustDisplay().idleDisplay();

        initializeDeviceSpecificTestingFeatures();
    }

    public void setActions(AbstractTestAction[] argActions) {
        actions_ = argActions;
    }

    public void setColumnCount(int argColumns) {
        columns_ = argColumns;
    }

    /**
     * Passes false to the hardware manager's shutdown; the frame-closing handler calls this before
     * exiting.
     */
    public void shutdown() {
        _hardwareMgr.shutdown(false);
    }

    private void handleAnswerOccurred(AnswerEvent argEvent) {
        logger_.info("ANSWERED: " + argEvent);
    }

    /**
     * Each signature event opens its own packed window; windows are neither reused nor tracked.
     */
    private void handleSignatureOccurred(SignatureEvent argEvent) {

        JFrame frame = new JFrame();

        frame.getContentPane().setLayout(new BorderLayout());
        SignatureComponent signatureComponent = new SignatureComponent();
        frame.getContentPane().add(signatureComponent);

        signatureComponent.setSignature(argEvent.getSignature());

        frame.pack();
        frame.setVisible(true);
    }

    private void initFrame() {

        int colCount = columns_;
        // Rows are the ceiling of actions over columns: 7 actions in 3 columns gives 7 / 3 = 2
        // with remainder 1, so 3 rows.
        int rowCount = actions_.length / colCount;

        if (actions_.length % colCount != 0) {
            rowCount++;
        }

        // GridLayout places components row by row in add order, so the column-major index below is
        // what makes actions read down the columns.
        this.setLayout(new GridLayout(rowCount, colCount));

        // Actions are laid out column by column
        for (int row = 0; row < rowCount; row++) {
            for (int col = 0; col < colCount; col++) {
                // Indices run down each column. With 7 actions and 3 rows, row 0 takes 0, 3 and 6,
                // row 1 takes 1 and 4, and row 2 takes 2 and 5. Indices past the end get an empty label.
                int idx = (col * rowCount) + row;

                if (idx < actions_.length) {
                    Action action = actions_[idx];
                    // A null entry still gets a cell, as a blank label, so the following actions
                    // keep their grid positions.
                    Component c = (action == null) ? new JLabel() : new JButton(action);

                    this.add(c);
                }
                else {
                    this.add(new JLabel());
                }
            }
        }

        // The whole grid goes into the shared service frame as one component.
        JposServiceFrame.getInstance().addComponent(this);
    }

    private void initializeDeviceSpecificTestingFeatures() {

        // A set, so a device returned under several family types is offered only once, according
        // to the device objects' own equality.
        Set<IDtvDevice> uniqueDevices = new HashSet<IDtvDevice>();

        for (HardwareFamilyType<? extends IDtvDevice> type : _hardwareFamilyTypeMgr.getHardwareFamilyTypes()) {
            for (IDtvDevice device : _hardwareMgr.getDevices(type.getName())) {
                uniqueDevices.add(device);
            }
        }

        // Devices may optionally provide a "makeTestComponent" method
        for (IDtvDevice device : uniqueDevices) {
            try {
                // Looks up a public no-argument makeTestComponent by reflection. A device without
                // it throws NoSuchMethodException, and a result that is not a Component throws
                // ClassCastException; both are caught and logged only at debug.
                Component component = (Component)device.getClass().getMethod("makeTestComponent", new Class[0]).invoke(device, new Object[0]);
                if (component != null) {
                    JposServiceFrame.getInstance().addComponent(component);
                }
            }
            catch (Exception ex) {
                logger_.debug("CAUGHT EXCEPTION", ex);
            }
        }
    }
}
