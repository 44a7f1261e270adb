package dtv.i18n.config;

import dtv.i18n.IFormattable;
import dtv.util.config.IConfigObject;

/**
 * A configured text: gives the formattable to show for a target object.
 */
public interface IFormattableConfig extends IConfigObject {
    /**
     * @param argTarget the object the text is about (may be used to evaluate values)
     * @return the formattable
     */
    IFormattable getFormattable(Object argTarget);
}
