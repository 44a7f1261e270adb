/*
 * Registry of the POS screen models: list edit models by model key, form models by form key, and
 * single prompt, menu, message and help models, where each setter posts its own event through the
 * inherited eventor. List models are made on demand by the injected ListEditModelFactory and
 * cached; form models are made on demand as DefaultFormModel. initialize registers a handler once,
 * and from then on each current-transaction event from this model posts ModelEventor.OPEN_EVENT.
 * Clearing resets the form models, the prompt models and the active keys, but keeps the list,
 * menu, message and help models.
 */
package dtv.pos.framework.ui.model;

import dtv.data2.access.ModelEventor;
import dtv.event.Event;
import dtv.event.EventDescriptor;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.event.IEventConstraint;
import dtv.event.constraint.NameConstraint;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.common.ModelKeys;
import dtv.pos.framework.ApplicationData;
import dtv.pos.framework.form.FormAssembler;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.IListEditModel;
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * The station model of the POS: the list models by key (made on first use by the list edit model
 * factory), the form models by form key, and the prompt, menu, message and help models. Each set
 * posts its event.
 */
public class DefaultStationModel extends AbstractUIModel implements IStationModel {

    /**
     * Limits the handler to events named TransactionScope.CURRENT_TRANSACTION.
     */
    private static final IEventConstraint CURRENT_TRANSACTION_CONSTRAINT =
            new NameConstraint(TransactionScope.CURRENT_TRANSACTION);

    @Inject
    private EventManager _eventManager;
    @Inject
    private ListEditModelFactory _listModelFactory;
    @Inject
    private FormAssembler _formAssembler;

    /**
     * A key maps either to a model the factory made or to one given through setListModel.
     */
    private final Map<ModelKey<? extends IListEditModel<Object>>, IListEditModel<Object>> _listModels =
            new HashMap<>();
    private final Map<String, IFormModel> _formModels = new HashMap<>();
    private IMenuModel _menuModel;
    /**
     * The message model is the only one made up front; the other prompt, menu and help models stay
     * null until they are set.
     */
    private IMessageModel _messageModel = new DefaultMessageModel();
    private ITextPromptModel _textPromptModel;
    private ITextPromptModel _longTextPromptModel;
    private IListPromptModel<?> _listPromptModel;
    private INotifyPromptModel _notifyPromptModel;
    private IPromptActionModel _actionModel;
    private IHelpModel _helpModel;
    private ICombinedListModel<Object> _currentListModel;
    /**
     * getCurrentListModel can fall back to the current-transaction list without setting this key,
     * so the key can be null while a current list model is returned.
     */
    private ModelKey<? extends IListEditModel<Object>> _currentListModelKey;
    private String _primaryFormModelKey;
    private String _activeFormKey;
    private String _activePromptKey;
    private ApplicationData _applicationData;
    private boolean _initialized;

    /** Lets the model events through again when the current transaction changes. */
    private final EventHandler _modelEventorPassHandler = new EventHandler() {
        @Override
        protected void handle(Event argEvent) {
            // The event is posted from a new eventor described by the ModelEventor class, not from
            // this model's eventor.
            new DefaultEventor(new EventDescriptor(ModelEventor.class)).post(ModelEventor.OPEN_EVENT);
        }
    };

    @Override
    public void initialize(ApplicationData argApplicationData) {
        _applicationData = argApplicationData;
        // Repeated calls only replace the application data; the handler is registered once.
        if (!_initialized) {
            _initialized = true;
            _eventManager.registerEventHandler(_modelEventorPassHandler, this, CURRENT_TRANSACTION_CONSTRAINT);
        }
    }

    @Override
    public String getApplicationKey() {
        // Null before initialize; otherwise the toString of the application data.
        return (_applicationData == null) ? null : _applicationData.toString();
    }

    @Override
    public Collection<IXstAction> getAppChangeActions() {
        return Collections.emptyList();
    }

    @Override
    public String getActiveFormKey() {
        return _activeFormKey;
    }

    @Override
    public void setActiveFormKey(String argFormKey) {
        _activeFormKey = argFormKey;
    }

    @Override
    public String getActivePromptKey() {
        return _activePromptKey;
    }

    @Override
    public void setActivePromptKey(String argPromptKey) {
        _activePromptKey = argPromptKey;
    }

    @Override
    public String getPrimaryFormModelKey() {
        return _primaryFormModelKey;
    }

    @Override
    public void setPrimaryFormModelKey(String argFormKey) {
        _primaryFormModelKey = argFormKey;
        events_.post(SET_PRIMARY_FORM_MODEL_KEY, argFormKey);
    }

    @Override
    public synchronized IFormModel getFormModel(String argFormKey) {
        // An unknown key creates and keeps an empty DefaultFormModel, so getEditModel and
        // getFormActions always find a form model for the key.
        return _formModels.computeIfAbsent(argFormKey, DefaultFormModel::new);
    }

    @Override
    public IEditModel getEditModel(String argFormKey) {
        return getFormModel(argFormKey).getEditModel();
    }

    @Override
    public Collection<IXstAction> getFormActions(String argFormKey) {
        // The actions depend on the action group that was last set on that form model.
        return _formAssembler.getFormActions(argFormKey, getFormModel(argFormKey).getActionGroup());
    }

    @SuppressWarnings("unchecked")
    @Override
    public ICombinedListModel<Object> getCurrentListModel() {
        // When nothing has been set yet, the current-transaction list (created on demand) becomes
        // the current list.
        if (_currentListModel == null) {
            _currentListModel = getModel(ModelKeys.CURRENT_TRANSACTION);
        }
        return _currentListModel;
    }

    @Override
    public ModelKey<? extends IListEditModel<Object>> getCurrentListModelKey() {
        return _currentListModelKey;
    }

    @Override
    public void setCurrentListModel(ModelKey<? extends IListEditModel<Object>> argType) {
        // a new model under the current key (a job started again) becomes the current list as well
        if (argType == null || !argType.equals(_currentListModelKey) || getModel(argType) != _currentListModel) {
            // Reached when the key is null, differs from the current key, or now maps to another
            // model. A null key makes the current list null and still posts the event. The
            // condition's getModel call may create and cache the model through the factory.
            _currentListModelKey = argType;
            _currentListModel = getModel(argType);
            events_.post(SET_CURRENT_LIST_MODEL, argType);
        }
    }

    @Override
    public synchronized ICombinedListModel<?> getListModel(String argModelKey) {
        // Linear scan that compares key names ignoring case. It creates nothing, so a model not
        // yet made gives null, and if two names differ only in case, the first one in map
        // iteration order wins.
        for (Map.Entry<ModelKey<? extends IListEditModel<Object>>, IListEditModel<Object>> e : _listModels
                .entrySet()) {
            if (e.getKey().getName().equalsIgnoreCase(argModelKey)) {
                return e.getValue();
            }
        }
        return null;
    }

    @Override
    public <M extends IListEditModel<Object>> M getModel(ModelKey<M> argType) {
        return getModel(argType, true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized <M extends IListEditModel<Object>> M getModel(ModelKey<M> argType, boolean argCreate) {
        if (argType == null) {
            return null;
        }
        M model = (M) _listModels.get(argType);
        // The factory may return null; then nothing is cached and the next call asks the factory
        // again.
        if (model == null && argCreate) {
            model = _listModelFactory.createListModel(argType);
            if (model != null) {
                _listModels.put(argType, model);
            }
        }
        return model;
    }

    @Override
    public <M extends IListEditModel<Object>> void setListModel(ModelKey<M> argKey, M argModel) {
        // Example: with key k current and model m1, setListModel(k, m2) stores m2, and
        // setCurrentListModel then finds getModel(k) != m1, so m2 becomes current and
        // SET_CURRENT_LIST_MODEL is posted before SET_LIST_MODEL.
        synchronized (this) {
            _listModels.put(argKey, argModel);
        }
        setCurrentListModel(argKey);
        events_.post(SET_LIST_MODEL, argKey);
    }

    @Override
    public IHelpModel getHelpModel() {
        return _helpModel;
    }

    @Override
    public void setHelpModel(IHelpModel argModel) {
        _helpModel = argModel;
        events_.post(SET_HELP_MODEL, argModel);
    }

    @Override
    public IListPromptModel<?> getListPromptModel() {
        return _listPromptModel;
    }

    @Override
    public void setListPromptModel(IListPromptModel<?> argModel) {
        _listPromptModel = argModel;
        events_.post(SET_LIST_PROMPT_MODEL, argModel);
    }

    @Override
    public ITextPromptModel getLongTextPromptModel() {
        return _longTextPromptModel;
    }

    @Override
    public void setLongTextPromptModel(ITextPromptModel argModel) {
        _longTextPromptModel = argModel;
        events_.post(SET_LONG_TEXT_PROMPT_MODEL, argModel);
    }

    @Override
    public IMenuModel getMenuModel() {
        return _menuModel;
    }

    @Override
    public void setMenuModel(IMenuModel argModel) {
        _menuModel = argModel;
        events_.post(SET_MENU_MODEL, argModel);
    }

    @Override
    public IMessageModel getMessageModel() {
        return _messageModel;
    }

    @Override
    public void setMessageModel(IMessageModel argModel) {
        _messageModel = argModel;
        events_.post(SET_MESSAGE_MODEL, argModel);
    }

    @Override
    public INotifyPromptModel getNotifyPromptModel() {
        return _notifyPromptModel;
    }

    @Override
    public void setNotifyPromptModel(INotifyPromptModel argModel) {
        _notifyPromptModel = argModel;
        events_.post(SET_NOTIFY_PROMPT_MODEL, argModel);
    }

    @Override
    public IPromptActionModel getPromptActionModel() {
        return _actionModel;
    }

    @Override
    public void setPromptActionModel(IPromptActionModel argModel) {
        _actionModel = argModel;
        events_.post(SET_PROMPT_ACTION_MODEL, argModel);
    }

    @Override
    public ITextPromptModel getTextPromptModel() {
        return _textPromptModel;
    }

    @Override
    public void setTextPromptModel(ITextPromptModel argModel) {
        _textPromptModel = argModel;
        events_.post(SET_TEXT_PROMPT_MODEL, argModel);
    }

    @Override
    protected synchronized void clearModelImpl() {
        // A copy is iterated. For a DefaultFormModel, setValues deregisters its edit model handler
        // and posts VALUES_SET and UPDATED, but keeps its selected tab and its place in the map.
        for (IFormModel form : new ArrayList<>(_formModels.values())) {
            form.setValues(null, null, true);
        }
        _textPromptModel = null;
        _longTextPromptModel = null;
        _listPromptModel = null;
        _notifyPromptModel = null;
        _actionModel = null;
        // With these keys reset, no form or prompt counts as active once clearModel posts CLEARED.
        _primaryFormModelKey = null;
        _activeFormKey = null;
        _activePromptKey = null;
    }
}
