package dtv.util;

/**
 * Holds named configuration values.
 */
public interface IValueContainer {
    /**
     * Reads a value.
     *
     * @param argName the name
     * @param argDefault the value when there is none
     * @param argRequired true to fail when there is none
     * @return the value
     */
    Object get(String argName, Object argDefault, boolean argRequired);
}
