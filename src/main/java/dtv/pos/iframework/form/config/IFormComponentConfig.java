package dtv.pos.iframework.form.config;

import dtv.i18n.IFormattable;
import dtv.pos.framework.ui.config.FontConfig;
import dtv.pos.iframework.form.component.IFormComponent;
import dtv.util.config.ParameterConfig;

import java.awt.Color;
import java.util.List;

/**
 * The configuration of a component of a form.
 */
public interface IFormComponentConfig {

    /** @return the key of the edit model field shown */
    String getResource();

    /** @return the text of the component (its label, translated) */
    IFormattable getTextKey();

    /** @return the font */
    FontConfig getFontConfig();

    /** @return the text color, or null */
    Color getForegroundColor();

    /** @return the background color, or null */
    Color getBackgroundColor();

    /** @return the width in pixels, or null */
    Integer getWidthObject();

    /** @return the height in pixels, or null */
    Integer getHeightObject();

    /** @return the parameters of the component */
    List<ParameterConfig> getComponentParameters();

    /** @return the component made from this configuration, or null */
    IFormComponent<?> getActiveFormComponent();

    /** @param argComponent the component made from this configuration */
    void setActiveFormComponent(IFormComponent<?> argComponent);
}
