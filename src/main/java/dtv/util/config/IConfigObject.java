package dtv.util.config;

import java.io.Serializable;

/**
 * A value or a group of values read from an XML configuration file. Its text is its toString().
 */
public interface IConfigObject extends Serializable {
    /**
     * Sets the value from the element's text.
     *
     * @param argValue the text
     */
    void setValue(String argValue);

    /**
     * Sets a child (a nested element or an attribute) of this configuration.
     *
     * @param argKey the child's tag or attribute name
     * @param argValue the child
     */
    void setConfigObject(String argKey, IConfigObject argValue);

    /** @return where this configuration was read from (file and element) */
    String getSourceDescription();

    /**
     * @param argSourceDescription where this configuration was read from
     */
    void setSourceDescription(String argSourceDescription);
}
