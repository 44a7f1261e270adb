package dtv.pos.iframework.form.component;

import dtv.pos.framework.ui.config.ResolvedFieldConfig;
import dtv.pos.iframework.form.config.IFormComponentConfig;
import dtv.pos.iframework.ui.IXstViewComponent;
import dtv.pos.iframework.ui.model.IFormModel;

import javax.swing.JComponent;

/**
 * A component of a form, bound to the form model.
 * @param <T> the type of the form model
 */
public interface IFormComponent<T extends IFormModel> extends IXstViewComponent {

    /** Client property of a component's Swing component holding the component's configuration. */
    String CONFIG_PROPERTY_KEY = "FormComponentConfig";

    /** @return the configuration of the component, or null */
    IFormComponentConfig getConfig();

    /** @param argConfig the configuration of the component */
    void setConfig(IFormComponentConfig argConfig);

    /** @return the component holding the parts of this one */
    JComponent getContainer();

    /**
     * Sets the component up from its configuration.
     * @param argConfig the configuration
     */
    void init(IFormComponentConfig argConfig);

    /**
     * Sets the component up from a resolved field configuration.
     * @param argFieldDef the field configuration
     */
    void init(ResolvedFieldConfig argFieldDef);

    /** @param argModel the form model shown */
    void setModel(T argModel);
}
