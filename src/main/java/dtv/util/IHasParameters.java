package dtv.util;

/**
 * Takes named parameters from configuration.
 */
public interface IHasParameters {
    /**
     * Sets a parameter.
     *
     * @param argName the name
     * @param argValue the value
     */
    void setParameter(String argName, Object argValue);
}
