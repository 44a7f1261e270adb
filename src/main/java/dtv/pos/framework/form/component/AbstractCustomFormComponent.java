package dtv.pos.framework.form.component;

import dtv.pos.framework.ui.config.ResolvedFieldConfig;
import dtv.pos.iframework.form.component.IFormComponent;
import dtv.pos.iframework.form.config.IFormComponentConfig;
import dtv.pos.iframework.ui.model.IFormModel;

import javax.swing.JComponent;

/**
 * A form component that builds and fills its own view from the form model; the subclass gives its
 * display and focus components and takes the model.
 * @param <T> the type of the form model
 */
public abstract class AbstractCustomFormComponent<T extends IFormModel> implements IFormComponent<T> {

    private IFormComponentConfig _config;
    private String _resource;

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
    public JComponent getContainer() {
        return getDisplayComponent();
    }

    @Override
    public void init(IFormComponentConfig argConfig) {
        setConfig(argConfig);
        _resource = argConfig.getResource();
    }

    @Override
    public void init(ResolvedFieldConfig argFieldDef) {
        _resource = argFieldDef.getResource();
    }

    /** @return the key of the edit model field shown, or null */
    protected String getResource() {
        return _resource;
    }
}
