/*
 * Holds what one form shows (its edit model, action group, editable flag and selected tab) and
 * posts model events when these change. setValues swaps the edit model and moves a cascading
 * handler from the old edit model to the new one, so the edit model's events are posted again
 * through this model's eventor. Clearing removes that handler, resets the values and selects no
 * tab.
 */
package dtv.pos.framework.ui.model;

import dtv.event.Event;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.UIModelChangeType;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.pos.iframework.ui.model.IFormSelectionModel;

/**
 * The form model of one form key.
 */
public class DefaultFormModel extends AbstractUIModel implements IFormModel {

    private final String _formKey;
    private final FormSelectionModel _selectionModel = new FormSelectionModel();
    private IEditModel _editModel;
    private DataActionGroupKey _actionGroup;
    private boolean _editable = true;

    /** Posts the events of the edit model again, as events of this form model. */
    private final EventHandler _cascadeHandler = new EventHandler() {
        @Override
        protected void handle(Event argEvent) {
            // The event's own name is reused, and the whole event is the payload, so listeners of
            // the form model see edit-model events without registering on each edit model.
            events_.post(argEvent.getName(), argEvent);
        }
    };

    /**
     * @param argFormKey the form key
     */
    public DefaultFormModel(String argFormKey) {
        _formKey = argFormKey;
    }

    @Override
    public String getFormKey() {
        return _formKey;
    }

    @Override
    public String getFormName() {
        IFormattable title = (_editModel == null) ? null : _editModel.getModelTitle();
        // With no edit model or no title the name is empty, never null.
        return (title == null) ? "" : title.toString(OutputContextType.VIEW);
    }

    @Override
    public IEditModel getEditModel() {
        return _editModel;
    }

    @Override
    public DataActionGroupKey getActionGroup() {
        return _actionGroup;
    }

    @Override
    public boolean isEditable() {
        return _editable;
    }

    @Override
    public IFormSelectionModel getSelectionModel() {
        return _selectionModel;
    }

    @Override
    public void setValues(IEditModel argEditModel, DataActionGroupKey argActionGroup, boolean argEditable) {
        // Registration changes only when a different edit model object arrives, so calling again
        // with the same model does not register the handler twice. Both events below are still
        // posted on every call.
        if (_editModel != argEditModel) {
            if (_editModel != null) {
                EventManager.getInstance().deregisterEventHandler(_cascadeHandler, _editModel);
            }
            if (argEditModel != null) {
                EventManager.getInstance().registerEventHandler(_cascadeHandler, argEditModel);
            }
        }
        _editModel = argEditModel;
        _actionGroup = argActionGroup;
        _editable = argEditable;
        // VALUES_SET carries the new edit model, which may be null; UPDATED carries this form
        // model.
        events_.post(VALUES_SET, argEditModel);
        events_.post(UIModelChangeType.UPDATED, this);
    }

    @Override
    protected void clearModelImpl() {
        // The handler must be deregistered before the reference is dropped; otherwise it would
        // stay on the old edit model and keep reposting its events.
        if (_editModel != null) {
            EventManager.getInstance().deregisterEventHandler(_cascadeHandler, _editModel);
        }
        _editModel = null;
        _actionGroup = null;
        _editable = true;
        // Going through setSelectedTab posts SELECTION_CHANGED, which arrives before clearModel
        // posts CLEARED.
        _selectionModel.setSelectedTab(null);
    }

    /** The tab shown on the form. */
    private final class FormSelectionModel implements IFormSelectionModel {
        private String _selectedTab;

        @Override
        public String getSelectedTab() {
            return _selectedTab;
        }

        @Override
        public void setSelectedTab(String argTabKey) {
            _selectedTab = argTabKey;
            // Posted even when the tab key does not change.
            events_.post(UIModelChangeType.SELECTION_CHANGED, DefaultFormModel.this);
        }
    }
}
