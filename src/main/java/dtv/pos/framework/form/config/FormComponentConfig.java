/*
 * Presents a FieldType form field definition through the IFormComponentConfig interface. Each
 * getter reads the definition at call time and converts it: the label to a translatable, colour
 * strings to Color, and parameters to ParameterConfig entries. Besides the definition, the only
 * state held is the active component, which callers set and read back.
 */
package dtv.pos.framework.form.config;

import com.micros.xstore.config.common.Parameter;
import com.micros.xstore.config.form.field.FieldType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.pos.framework.ui.config.FontConfig;
import dtv.pos.iframework.form.component.IFormComponent;
import dtv.pos.iframework.form.config.IFormComponentConfig;
import dtv.util.config.ParameterConfig;
import dtv.util.config.StringConfig;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * The configuration of a form component, taken from a form field definition.
 */
public class FormComponentConfig implements IFormComponentConfig {

    private final FieldType _field;
    private IFormComponent<?> _activeComponent;

    /**
     * @param argField the field definition
     */
    public FormComponentConfig(FieldType argField) {
        _field = argField;
    }

    @Override
    public String getResource() {
        return _field.getResource();
    }

    @Override
    public IFormattable getTextKey() {
        // A missing label yields null text rather than a translatable built from null.
        return (_field.getLabel() == null) ? null : FormattableFactory.getInstance().getTranslatable(_field.getLabel());
    }

    @Override
    public FontConfig getFontConfig() {
        // A new FontConfig is built on each call from the definition's font.
        return new FontConfig(_field.getFont());
    }

    @Override
    public Color getForegroundColor() {
        // Color.decode takes decimal, "#"/"0x" hex or leading-zero octal, so "#FF0000" gives red;
        // a malformed string throws NumberFormatException.
        return (_field.getForeground() == null) ? null : Color.decode(_field.getForeground());
    }

    @Override
    public Color getBackgroundColor() {
        return (_field.getBackground() == null) ? null : Color.decode(_field.getBackground());
    }

    @Override
    public Integer getWidthObject() {
        return _field.getWidth();
    }

    @Override
    public Integer getHeightObject() {
        return _field.getHeight();
    }

    @Override
    public List<ParameterConfig> getComponentParameters() {
        // A new list is built on every call in definition order, so callers changing it do not
        // affect the definition.
        List<ParameterConfig> params = new ArrayList<>();
        for (Parameter p : _field.getParameters()) {
            params.add(new ParameterConfig(p.getParamName(), new StringConfig(p.getValue())));
        }
        return params;
    }

    @Override
    public IFormComponent<?> getActiveFormComponent() {
        return _activeComponent;
    }

    @Override
    public void setActiveFormComponent(IFormComponent<?> argComponent) {
        _activeComponent = argComponent;
    }
}
