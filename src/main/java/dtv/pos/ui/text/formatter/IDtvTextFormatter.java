package dtv.pos.ui.text.formatter;

import java.util.Properties;

/**
 * A text field formatter whose limits are set by parameters (e.g. maxCharacters).
 */
public interface IDtvTextFormatter {

    /**
     * @param argName the parameter
     * @param argValue its value
     */
    void setParameter(String argName, Object argValue);

    /** @param argParameters parameters by name */
    void setParameters(Properties argParameters);
}
