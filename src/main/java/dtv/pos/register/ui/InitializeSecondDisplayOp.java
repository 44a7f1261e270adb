/*
 * Opens a customer-facing window, preferably on a second screen, and shows the customer
 * transaction form there; the operation applies only when dual-screen is enabled in system
 * configuration. handleOpExec builds the frame, fills it with the shared second-display components
 * and shows it. It then returns a response that shows the form named by custTransFormKey_ with the
 * station's customer current-transaction model. makeFrame takes the screen, size and position from
 * system properties. makeContents creates each named component through the UI controller and adds
 * it to the application frame and to a carded panel in the new window.
 */
package dtv.pos.register.ui;

import dtv.pos.common.ModelKeys;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.StationController;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.ui.context.SecondDisplayMode;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.IUIController;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.ui.swing.DtvCardedPanel;
import dtv.ui.swing.DtvPanel;
import dtv.util.StringUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;

import javax.inject.Inject;
import javax.swing.JFrame;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class InitializeSecondDisplayOp extends Operation {
    private static final Logger _logger = LogManager.getLogger(InitializeSecondDisplayOp.class);
    /**
     * Form key for the customer transaction form, which the CustTransFormKey parameter can
     * replace.
     */
    private String custTransFormKey_ = "TRANSACTION_LIST_CUSTOMER";

    @Inject
    private SysConfigAccessor _sysConfig;

    public IOpResponse handleOpExec(IXstEvent argEvent) {
        setCancelable(false);
        JFrame frame = makeFrame(argEvent);
        makeContents(argEvent, frame);
        frame.setVisible(true);

        // The model stored under CUSTOMER_CURRENT_TRANSACTION in the station model is handed to
        // the form named by getCustTransFormKey.
        IStationModel stationModel = _modeProvider.get().getStationModel();
        IEditModel model = stationModel.getModel(ModelKeys.CUSTOMER_CURRENT_TRANSACTION);
        return HELPER.getCompleteShowFormResponse(getCustTransFormKey(), model);
    }

    @Override
    public boolean isOperationApplicable() {
        return _sysConfig.isDualScreenEnabled();
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // The name match ignores case; any other parameter falls through to Operation.
        if ("CustTransFormKey".equalsIgnoreCase(argName)) {
            custTransFormKey_ = argValue;
        } else {
            super.setParameter(argName, argValue);
        }
    }

    protected String getCustTransFormKey() {
        return custTransFormKey_;
    }

    protected void makeContents(IXstEvent argEvent, JFrame argFrame) {
        Container cp = argFrame.getContentPane();
        cp.setLayout(new BorderLayout());

        IUIController con = _modeProvider.get().getUiController();
        DtvCardedPanel panel =
                new DtvCardedPanel(DtvPanel.BACKGROUND_CUSTOMER_DISPLAY_ID);
        // Made opaque so the fixed background color is actually painted.
        panel.setBackground(new Color(255, 255, 175));
        panel.setOpaque(true);

        // Each name serves as the component's name, its key in the application frame and its card
        // key in the panel.
        for (String name : SecondDisplayMode.getComponentNames()) {
            _logger.info("Initializing second display UI for [" + name + "]");
            Component c = con.createUI(name);
            StationController.getAppFrame().add(c, name);
            c.setName(name);
            SecondDisplayMode.registerSharedComponent(c);
            panel.add(c, name);
        }
        cp.add(panel, BorderLayout.CENTER);
    }

    /** Hook to make alternate frame for processing */
    protected JFrame makeFrame(IXstEvent argEvent) {
        // Select the second monitor if one exists, otherwise the first
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice[] gs = ge.getScreenDevices();
        // Defaults to the first screen, which is used as is when only one screen exists.
        GraphicsConfiguration gc = gs[0].getDefaultConfiguration();

        if (gs.length > 1) {
            /* if the second screen number is defined, use it for the secondary display.
             * otherwise, use the screen number for the pos if it isn't the default. */
            String secondScreen = System.getProperty("dtv.pos.secondScreenNumber");
            // secondScreenNumber wins when it is below the screen count: with two screens, 1 picks
            // gs[1], while 2 falls through to the screenNumber check. A non-numeric value makes
            // parseInt throw NumberFormatException out of this method.
            if (secondScreen != null && Integer.parseInt(secondScreen) < gs.length) {
                gc = gs[Integer.parseInt(secondScreen)].getDefaultConfiguration();
            } else {
                String screen = System.getProperty("dtv.pos.screenNumber");
                // When the POS is on screen 0 or no screen is set, the customer window goes to
                // screen 1; otherwise it stays on screen 0.
                if (screen == null || "0".equals(screen)) {
                    gc = gs[1].getDefaultConfiguration();
                }
            }
        }

        // Create window using graphics config / screen
        JFrame frame = new JFrame(gc);
        // Fills the whole chosen screen unless customerFramePosition overrides the size below.
        frame.setSize(gc.getBounds().width, gc.getBounds().height);
        // Boolean.getBoolean reads a system property, so the frame is undecorated unless
        // dtv.pos.ui.useFrame is set to true.
        frame.setUndecorated(!Boolean.getBoolean("dtv.pos.ui.useFrame"));
        // The window never takes focus, so keyboard input stays with the operator window.
        frame.setFocusableWindowState(false);
        frame.setFocusable(false);

        // Optional position AND size ("x,y,width,height").
        // This allows us to place the customer window without overlapping the operator window.
        String framePosition = System.getProperty("dtv.pos.customerFramePosition");
        if (framePosition != null) {
            try {
                String[] parts = StringUtils.split(framePosition, ',');
                // The order is x,y,width,height, so 1920,0,800,600 gives an 800 by 600 frame at
                // 1920,0. The size is applied before the location, so a bad x or y keeps the new
                // size without moving the frame. Any failure is only logged at debug level.
                frame.setSize(Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
                frame.setLocation(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
                frame.setExtendedState(Frame.NORMAL);

            } catch (Throwable e) {
                _logger.debug("CAUGHT EXCEPTION", e);
            }
        }

        return frame;
    }
}
