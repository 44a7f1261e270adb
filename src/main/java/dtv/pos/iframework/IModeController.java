package dtv.pos.iframework;

import dtv.pos.framework.ApplicationData;
import dtv.pos.framework.event.XstEventRouter;
import dtv.pos.iframework.ui.IUIController;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.ui.context.ContextManager;

/**
 * Controls the station in its current application mode: its models, its screen and the routing
 * of its events.
 *
 * @param <T> the kind of edit model its forms show
 */
public interface IModeController<T> {

    /** @return the model of what the station shows */
    IStationModel getStationModel();

    /** @return the manager of the screen context */
    ContextManager getContextManager();

    /** @return the router of the station's events */
    XstEventRouter getEventRouter();

    /** @return the current application mode */
    ApplicationData getModeData();

    /** @return the controller of the screen */
    IUIController getUiController();
}
