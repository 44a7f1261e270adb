/*
 * Station model for the hardware tester. It holds the prompt, menu, message and help models,
 * creates form models and list models on demand by key, and on each setter posts a matching change
 * event through the inherited events_ eventor. initialize runs only once: it registers a handler
 * that reposts every event it receives, from the security manager or from this model, through a
 * separate eventor, and turns training mode off. create and destroy add and remove a handler that
 * posts ModelEventor's OPEN_EVENT when an event named for the current transaction arrives. Edit
 * models, form actions, named list models and the application key return null, and the app change
 * actions are empty.
 */
package dtv.pos.hardware.test;

import dtv.data2.ITrainingModeHelper;
import dtv.data2.access.ModelEventor;
import dtv.event.Event;
import dtv.event.EventDescriptor;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.event.Eventor;
import dtv.event.IEventConstraint;
import dtv.event.constraint.NameConstraint;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.common.ModelKeys;
import dtv.pos.framework.ApplicationData;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.ui.model.AbstractUIModel;
import dtv.pos.framework.ui.model.DefaultFormModel;
import dtv.pos.framework.ui.model.ListEditModelFactory;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.IListEditModel;
import dtv.pos.iframework.security.ISecurityMgr;
import dtv.pos.iframework.type.ModelKey;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.pos.iframework.ui.model.IHelpModel;
import dtv.pos.iframework.ui.model.IListPromptModel;
import dtv.pos.iframework.ui.model.IMenuModel;
import dtv.pos.iframework.ui.model.IMessageModel;
import dtv.pos.iframework.ui.model.INotifyPromptModel;
import dtv.pos.iframework.ui.model.IPromptActionModel;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.pos.iframework.ui.model.ITextPromptModel;
import dtv.ui.model.ICombinedListModel;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class HardwareTesterStationModel extends AbstractUIModel implements IStationModel {

    /**
     * Limits the model eventor pass handler to events named for the current
     * transaction.
     */
    private static final IEventConstraint modelEventorPassConstraint_ = new NameConstraint(TransactionScope.CURRENT_TRANSACTION);

    /**
     * These prompt and display models start null and change only through their setters, each of
     * which posts an event.
     */
    private IMenuModel menuModel_;
    private IMessageModel messageModel_;
    private ITextPromptModel textPromptModel_;
    private ITextPromptModel longTextPromptModel_;
    private IListPromptModel<?> listPromptModel_;
    /**
     * Cache of the current list model, filled lazily by getCurrentListModel or replaced by
     * setCurrentListModel.
     */
    private ICombinedListModel<Object> currentListModel_;
    /**
     * Stays null until setCurrentListModel or setListModel assigns it; getCurrentListModel's
     * fallback leaves it unchanged.
     */
    private ModelKey<? extends IListEditModel<Object>> currentListModelKey_;
    private INotifyPromptModel notifyPromptModel_;
    private IPromptActionModel actionModel_;
    private IHelpModel helpModel_;

    /**
     * List models by key: getModel fills it on demand from the factory, and setListModel
     * overwrites entries.
     */
    private final Map<ModelKey<? extends IListEditModel<Object>>, IListEditModel<Object>> listModelMap_ = new HashMap<ModelKey<? extends IListEditModel<Object>>, IListEditModel<Object>>();
    /**
     * Form models by key, created by getFormModel on first request and reused afterwards.
     */
    private final Map<String, IFormModel> formModelMap_ = new HashMap<String, IFormModel>();

    private String primaryFormModelKey_ = null;
    private String activeFormKey_;
    private String activePromptKey_;

    /**
     * Guards initialize so that the handlers are registered and training mode is cleared only on
     * the first call.
     */
    private boolean isInitialized_;

    @Inject
    private EventManager _eventManager;

    @Inject
    private ITrainingModeHelper _trainingModeHelper;

    @Inject
    private ISecurityMgr _securityMgr;

    @Inject
    private ListEditModelFactory _listModelFactory;

    /**
     * Cascades all events it receives to the eventor
     */
    private final EventHandler cascade_ = new EventHandler() {

        // Reposts under its own descriptor, built from a fixed class-name string, separate from
        // this model's events_.
        private final Eventor evts_ = new DefaultEventor(new EventDescriptor("dtv.pos.framework.ui.model.DefaultStationModel"));

        @Override
        protected SettledNotifier _event(Event argEvent) {
            // The superclass processing runs first, and then the event is reposted under its
            // original name.
            super._event(argEvent);
            // Post the event
            evts_.post(argEvent.getName(), argEvent);
            return null;
        }

        protected void handle(Event argEvent) {
            // Do nothing since logic was performed in _event
        }
    };

    private final EventHandler modelEventorPassHandler_ = new EventHandler() {

        protected void handle(Event argEvent) {
            // A new eventor is built on every call, and it posts OPEN_EVENT whatever the incoming
            // event carries.
            new DefaultEventor(new EventDescriptor(ModelEventor.class)).post(ModelEventor.OPEN_EVENT);
        }
    };

    /**
     * Pair with destroy, which removes the same handler registered against this model.
     */
    public void create() {
        _eventManager.registerEventHandler(modelEventorPassHandler_, this, modelEventorPassConstraint_);
    }

    public void destroy() {
        _eventManager.deregisterEventHandler(modelEventorPassHandler_, this);
    }

    /**
     * Getter for activeFormKey.
     * 
     * @return the activeFormKey_
     */
    public String getActiveFormKey() {
        return activeFormKey_;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getActivePromptKey() {
        return activePromptKey_;
    }

    /** 
     * {@inheritDoc} 
     */
    public Collection<IXstAction> getAppChangeActions() {
        // Returns an empty collection rather than null, so callers can iterate it directly.
        return Collections.emptyList();
    }

    /** 
     * {@inheritDoc} 
     */
    public String getApplicationKey() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    @Override
    public ICombinedListModel<Object> getCurrentListModel() {
        // Falls back to the current-transaction list model, creating it through getModel if it is
        // absent; currentListModelKey_ stays as it was.
        if (currentListModel_ == null) {
            currentListModel_ = (ICombinedListModel<Object>)getModel(ModelKeys.CURRENT_TRANSACTION);
        }

        return currentListModel_;
    }

    /**
     * {@inheritDoc}
     */
    public ModelKey<? extends IListEditModel<Object>> getCurrentListModelKey() {
        // null until a current list model key has been set
        return currentListModelKey_;
    }

    /** 
     * {@inheritDoc} 
     */
    @Override
    public IEditModel getEditModel(String argFormKey) {
        // Not implemented
        return null;
    }

    /** 
     * {@inheritDoc} 
     */
    public Collection<IXstAction> getFormActions(String argFormKey) {
        // Not implemented
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IFormModel getFormModel(String argFormKey) {
        // Never returns null for an unknown key: a DefaultFormModel is created and cached, so
        // later calls with the same key get the same instance.
        IFormModel formModel = formModelMap_.get(argFormKey);
        if (formModel == null) {
            formModel = new DefaultFormModel(argFormKey);
            formModelMap_.put(argFormKey, formModel);
        }

        return formModel;
    }

    /**
     * {@inheritDoc}
     */
    public IHelpModel getHelpModel() {
        return helpModel_;
    }

    /** 
     * {@inheritDoc} 
     */
    public ICombinedListModel<?> getListModel(String argModelKey) {
        // Not implemented
        return null;
    }

    /** 
     * {@inheritDoc} 
     */
    public IListPromptModel<?> getListPromptModel() {
        return listPromptModel_;
    }

    /** 
     * {@inheritDoc} 
     */
    public ITextPromptModel getLongTextPromptModel() {
        return longTextPromptModel_;
    }

    /** 
     * {@inheritDoc} 
     */
    public IMenuModel getMenuModel() {
        return menuModel_;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IMessageModel getMessageModel() {
        return messageModel_;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public <M extends IListEditModel<Object>> M getModel(ModelKey<M> argType) {
        // Always creates and caches the model when it is missing.
        return getModel(argType, true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <M extends IListEditModel<Object>> M getModel(ModelKey<M> argType, boolean argCreate) {
        // A null key returns null before the map or the factory is touched.
        if (argType == null) {
            return null;
        }

        M listModel = (M)listModelMap_.get(argType);
        // With argCreate false, a missing model comes back null and nothing is cached.
        if (listModel == null && argCreate) {
            listModel = (M)_listModelFactory.createListModel(argType);
            listModelMap_.put(argType, (IListEditModel<Object>)listModel);
        }

        return listModel;
    }

    /** 
     * {@inheritDoc} 
     */
    public INotifyPromptModel getNotifyPromptModel() {
        return notifyPromptModel_;
    }

    /**
     * Getter for primaryFormModelKey.
     * 
     * @return the primaryFormModelKey_
     */
    @Override
    public String getPrimaryFormModelKey() {
        return primaryFormModelKey_;
    }

    /** 
     * {@inheritDoc} 
     */
    public IPromptActionModel getPromptActionModel() {
        return actionModel_;
    }

    /** 
     * {@inheritDoc} 
     */
    public ITextPromptModel getTextPromptModel() {
        return textPromptModel_;
    }

    /** 
     * {@inheritDoc} 
     */
    public void initialize(ApplicationData argApplicationData) {
        // The argument is unused. The cascade handler is registered for events from the security
        // manager and from this model, then training mode is forced off.
        if (!isInitialized_) {
            _eventManager.registerEventHandler(cascade_, _securityMgr);
            _eventManager.registerEventHandler(cascade_, this);
            _trainingModeHelper.setTrainingMode(false);
            isInitialized_ = true;
        }
    }

    protected void clearModelImpl() {
        // Not implemented
    }

    /**
     * Setter for activeFormKey.
     * 
     * @param argFormKey
     *            the formKey to set
     */
    public void setActiveFormKey(String argFormKey) {
        this.activeFormKey_ = argFormKey;
    }

    /** 
     * {@inheritDoc} 
     */
    public void setActivePromptKey(String argPromptKey) {
        this.activePromptKey_ = argPromptKey;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setCurrentListModel(ModelKey<? extends IListEditModel<Object>> argType) {
        // A key equal to the current one is ignored, so calling setCurrentListModel(k) twice posts
        // only once. A null key always clears the current model, since getModel(null) returns
        // null, and always posts.
        if (argType == null || !argType.equals(currentListModelKey_)) {
            currentListModelKey_ = argType;
            currentListModel_ = getModel(argType);
            events_.post(SET_CURRENT_LIST_MODEL, argType);
        }
    }

    /** 
     * {@inheritDoc} 
     */
    public void setHelpModel(IHelpModel argModel) {
        helpModel_ = argModel;
        // Unlike the other setters, this one posts no payload with its event.
        events_.post(SET_HELP_MODEL);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public <M extends IListEditModel<Object>> void setListModel(ModelKey<M> argKey, M argModel) {
        // The model is stored first, so the getModel inside setCurrentListModel finds it instead
        // of asking the factory. SET_CURRENT_LIST_MODEL is posted next, if the key changed, and
        // SET_LIST_MODEL is posted last.
        listModelMap_.put(argKey, argModel);
        setCurrentListModel(argKey);

        events_.post(SET_LIST_MODEL, argKey);
    }

    /** 
     * {@inheritDoc} 
     */
    public void setListPromptModel(IListPromptModel<?> listPromptModel) {
        // This setter and the ones below replace the field and post the matching event with the
        // new value, even when it is null or unchanged.
        this.listPromptModel_ = listPromptModel;
        events_.post(SET_LIST_PROMPT_MODEL, listPromptModel);
    }

    /** 
     * {@inheritDoc} 
     */
    public void setLongTextPromptModel(ITextPromptModel longTextPromptModel) {
        this.longTextPromptModel_ = longTextPromptModel;
        events_.post(SET_LONG_TEXT_PROMPT_MODEL, longTextPromptModel);
    }

    /** 
     * {@inheritDoc} 
     */
    public void setMenuModel(IMenuModel menuModel) {
        this.menuModel_ = menuModel;
        events_.post(SET_MENU_MODEL, menuModel);
    }

    /** 
     * {@inheritDoc} 
     */
    public void setMessageModel(IMessageModel messageModel) {
        this.messageModel_ = messageModel;
        events_.post(SET_MESSAGE_MODEL, messageModel);
    }

    /** 
     * {@inheritDoc} 
     */
    public void setNotifyPromptModel(INotifyPromptModel notifyPromptModel) {
        this.notifyPromptModel_ = notifyPromptModel;
        events_.post(SET_NOTIFY_PROMPT_MODEL, notifyPromptModel);
    }

    /**
     * Setter for primaryFormModelKey.
     * 
     * @param argFormKey
     *            the primaryFormModelKey_ to set
     */
    @Override
    public void setPrimaryFormModelKey(String argFormKey) {
        this.primaryFormModelKey_ = argFormKey;
        events_.post(SET_PRIMARY_FORM_MODEL_KEY, argFormKey);
    }

    /** 
     * {@inheritDoc} 
     */
    public void setPromptActionModel(IPromptActionModel actionModel) {
        this.actionModel_ = actionModel;
        events_.post(SET_PROMPT_ACTION_MODEL, actionModel);
    }

    /** 
     * {@inheritDoc} 
     */
    public void setTextPromptModel(ITextPromptModel textPromptModel) {
        this.textPromptModel_ = textPromptModel;
        events_.post(SET_TEXT_PROMPT_MODEL, textPromptModel);
    }
}
