package dtv.pos.framework;

import dtv.pos.framework.appmanagement.ApplicationConfigHelper;
import dtv.pos.framework.event.XstEventRouter;
import dtv.pos.framework.op.OpChainProcessor;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.ui.IUIController;
import dtv.pos.iframework.ui.IXstAppFrame;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.ui.context.Context;
import dtv.ui.context.ContextManager;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * The controller of the station: its application mode, its models, its screen context and the
 * routing of its events to the op chain processor.
 */
public class StationController implements IModeController<Object> {

    private static volatile StationController instance_;

    @Inject
    private IStationModel _stationModel;
    @Inject
    private Provider<IUIController> _uiController;
    @Inject
    private Provider<IXstAppFrame> _appFrame;
    @Inject
    private Provider<OpChainProcessor> _processor;
    @Inject
    private ContextManager _contextManager;

    private final XstEventRouter _eventRouter = new XstEventRouter();
    private volatile ApplicationData _modeData;

    /** Makes the controller of the station (there is one). */
    public StationController() {
        instance_ = this;
    }

    /** @return the main window of the station */
    public static IXstAppFrame getAppFrame() {
        return instance_._appFrame.get();
    }

    /**
     * Switches the station to an application mode.
     * @param argModeData the mode
     */
    public static void setCurrentMode(ApplicationData argModeData) {
        instance_._modeData = argModeData;
        instance_._stationModel.initialize(argModeData);
    }

    /**
     * Switches the screen context of the whole station.
     * @param argContext the context
     * @param argConstraint the kind of change
     */
    public static void setGlobalContext(Context argContext, String argConstraint) {
        instance_._contextManager.setCurrentContext(argContext, argConstraint);
    }

    /**
     * Starts the station in the default application mode: its events go to the op chain
     * processor, which runs the mode's start chain.
     */
    public void start() {
        ApplicationData mode = ApplicationConfigHelper.getInstance().getApplicationData(null);
        setCurrentMode(mode);
        OpChainProcessor processor = _processor.get();
        _eventRouter.setDefaultEventHandler(processor::handleExternalEvent);
        processor.start(mode.getStartOpChainKey(), mode.getDefaultOpChainKey());
    }

    /**
     * Waits until the station waits for the user: every event handled, the running op waits for
     * input (a prompt or form shown). Tests use it after answering.
     * @param argTimeoutMillis how long to wait at most
     * @return true if the station waits for the user; false if the time ran out
     * @throws InterruptedException if the waiting thread is interrupted
     */
    public boolean awaitInput(long argTimeoutMillis) throws InterruptedException {
        return _processor.get().awaitIdle(argTimeoutMillis);
    }

    @Override
    public IStationModel getStationModel() {
        return _stationModel;
    }

    @Override
    public ContextManager getContextManager() {
        return _contextManager;
    }

    @Override
    public XstEventRouter getEventRouter() {
        return _eventRouter;
    }

    @Override
    public ApplicationData getModeData() {
        return _modeData;
    }

    @Override
    public IUIController getUiController() {
        return _uiController.get();
    }
}
