package dtv.pos.framework.ui.view;

import dtv.event.EventManager;
import dtv.i18n.LocaleManager;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.ui.IXstViewComponent;
import dtv.util.temp.InjectionHammer;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * A view of a model: setting the model moves the view's event handlers from the former model to
 * the new one.
 * @param <M> the type of the model
 */
public abstract class AbstractUIView<M> implements IXstViewComponent {

    /** The event manager. */
    @Inject
    protected EventManager _eventManager;

    /** The mode controller of the station. */
    @Inject
    protected Provider<IModeController> _modeProvider;

    /** The locales of the output contexts. */
    @Inject
    protected LocaleManager _localeManager;

    private M _model;

    /** Makes the view (its injected fields are filled at once). */
    protected AbstractUIView() {
        InjectionHammer.forceAtInjectProcessing(this);
    }

    /** @return the model shown, or null */
    public M getModel() {
        return _model;
    }

    /** @param argModel the model to show */
    public void setModel(M argModel) {
        if (_model != null) {
            deregisterEventHandlers(_model);
        }
        _model = argModel;
        if (argModel != null) {
            registerEventHandlers(argModel);
        }
    }

    /**
     * Starts listening to a model.
     * @param argModel the model
     */
    protected void registerEventHandlers(M argModel) {
        // The basic view listens to nothing.
    }

    /**
     * Stops listening to a model.
     * @param argModel the model
     */
    protected void deregisterEventHandlers(M argModel) {
        // The basic view listens to nothing.
    }
}
