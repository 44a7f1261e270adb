package dtv.pos.framework.form.component;

import dtv.event.Event;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.pos.framework.ui.config.ResolvedFieldConfig;
import dtv.pos.iframework.form.EditModelFieldChangeType;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.component.IFormComponent;
import dtv.pos.iframework.form.config.IFormComponentConfig;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.util.config.ParameterConfig;
import dtv.ui.UIServices;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JComponent;

/**
 * A form component showing one field of the form model's edit model: its value is read when the
 * model is set and whenever the form model or the field changes.
 * @param <T> the type of the form model
 */
public abstract class AbstractFormComponent<T extends IFormModel> implements IFormComponent<T> {

    /** The resource naming the form's edit model itself (not one of its fields). */
    public static final String THIS_RESOURCE = "this";

    /** The component shown. */
    protected JComponent component_;

    private T _model;
    private IEditModel _boundEditModel;
    private IFormComponentConfig _config;
    private String _resource;

    private final EventHandler _formModelHandler = new EventHandler() {
        @Override
        protected void handle(Event argEvent) {
            if (IFormModel.VALUES_SET.equals(argEvent.getName())) {
                bindEditModel();
            }
            updateComponentValue();
        }
    };

    private final EventHandler _fieldHandler = new EventHandler() {
        @Override
        protected void handle(Event argEvent) {
            updateComponentValue();
        }
    };

    /** @param argComponent the component shown */
    protected void setComponent(JComponent argComponent) {
        component_ = argComponent;
    }

    @Override
    public JComponent getDisplayComponent() {
        return component_;
    }

    @Override
    public JComponent getFocusComponent() {
        return component_;
    }

    @Override
    public JComponent getContainer() {
        return component_;
    }

    @Override
    public IFormComponentConfig getConfig() {
        return _config;
    }

    @Override
    public void setConfig(IFormComponentConfig argConfig) {
        _config = argConfig;
        if (argConfig != null) {
            argConfig.setActiveFormComponent(this);
        }
    }

    @Override
    public void init(IFormComponentConfig argConfig) {
        setConfig(argConfig);
        _resource = argConfig.getResource();
        if (component_ == null) {
            return;
        }
        // the field's parameters are properties of the component (e.g. "content", the page a view shows)
        for (ParameterConfig param : argConfig.getComponentParameters()) {
            component_.putClientProperty(param.getName(), param.getParamValue());
        }
        Font font = argConfig.getFontConfig().getFont(component_.getFont());
        if (font != null) {
            component_.setFont(font);
        }
        Color fg = argConfig.getForegroundColor();
        if (fg != null) {
            component_.setForeground(fg);
        }
        Color bg = argConfig.getBackgroundColor();
        if (bg != null) {
            component_.setBackground(bg);
        }
        Integer width = argConfig.getWidthObject();
        Integer height = argConfig.getHeightObject();
        if (width != null || height != null) {
            Dimension pref = component_.getPreferredSize();
            component_.setPreferredSize(new Dimension((width == null) ? pref.width : width.intValue(),
                    (height == null) ? pref.height : height.intValue()));
        }
    }

    @Override
    public void init(ResolvedFieldConfig argFieldDef) {
        _resource = argFieldDef.getResource();
        if (component_ != null && argFieldDef.getFont() != null) {
            component_.setFont(argFieldDef.getFont());
        }
        if (component_ != null && argFieldDef.getForegroundColor() != null) {
            component_.setForeground(argFieldDef.getForegroundColor());
        }
    }

    /** @return the key of the edit model field shown, or null */
    protected String getResource() {
        return _resource;
    }

    /** @param argResource the key of the edit model field shown */
    protected void setResource(String argResource) {
        _resource = argResource;
    }

    /** @return the form model shown (as {@link #getFormModel()}) */
    protected T getModel() {
        return _model;
    }

    /** @return the form model shown, or null */
    protected T getFormModel() {
        return _model;
    }

    /** @return the edit model of the form model, or null */
    protected IEditModel getEditModel() {
        return (_model == null) ? null : _model.getEditModel();
    }

    @Override
    public void setModel(T argModel) {
        T old = _model;
        if (old != null) {
            deregisterEventHandlers(old);
        }
        _model = argModel;
        if (argModel != null) {
            registerEventHandlers(argModel);
        }
        setModelImpl(old, argModel);
        updateComponentValue();
    }

    /**
     * Told when the form model changes.
     * @param argOldModel the former form model, or null
     * @param argNewModel the new form model, or null
     */
    protected void setModelImpl(T argOldModel, T argNewModel) {
        // The basic component needs nothing more than the value update.
    }

    /**
     * Starts listening to a form model and its edit model.
     * @param argModel the form model
     */
    protected void registerEventHandlers(T argModel) {
        EventManager.getInstance().registerEventHandler(_formModelHandler, argModel);
        bindEditModel();
    }

    /**
     * Stops listening to a form model and its edit model.
     * @param argModel the form model
     */
    protected void deregisterEventHandlers(T argModel) {
        EventManager.getInstance().deregisterEventHandler(_formModelHandler, argModel);
        if (_boundEditModel != null) {
            EventManager.getInstance().deregisterEventHandler(_fieldHandler, _boundEditModel);
            _boundEditModel = null;
        }
    }

    private void bindEditModel() {
        IEditModel editModel = getEditModel();
        if (editModel == _boundEditModel) {
            return;
        }
        if (_boundEditModel != null) {
            EventManager.getInstance().deregisterEventHandler(_fieldHandler, _boundEditModel);
        }
        _boundEditModel = editModel;
        if (editModel != null) {
            EventManager.getInstance().registerEventHandler(_fieldHandler, editModel,
                    EditModelFieldChangeType.VALUE_CHANGED.toConstraint());
        }
    }

    /** Shows the current value of the field (on the UI thread); a component of no field keeps what it shows. */
    protected void updateComponentValue() {
        if (_resource == null) {
            return;
        }
        UIServices.invoke(() -> setComponentValue(readValue()));
    }

    /** @return the value of the field, or null when there is no edit model or field */
    protected Object readValue() {
        IEditModel editModel = getEditModel();
        if (THIS_RESOURCE.equals(_resource)) {
            return editModel; // the edit model itself, e.g. a list model shown by a LIST field
        }
        if (editModel == null || _resource == null || editModel.getFieldDef(_resource) == null) {
            return null;
        }
        return editModel.getValue(_resource);
    }

    /**
     * Sets a value entered in the component on the field.
     * @param argValue the value
     */
    protected void writeValue(Object argValue) {
        IEditModel editModel = getEditModel();
        if (editModel != null && _resource != null && !THIS_RESOURCE.equals(_resource)
                && !editModel.isReadOnly(_resource)) {
            editModel.setValue(_resource, argValue);
        }
    }

    /** @return the value shown by the component */
    protected abstract Object getComponentValue();

    /** @param argValue the value to show */
    protected abstract void setComponentValue(Object argValue);
}
