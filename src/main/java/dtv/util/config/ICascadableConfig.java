package dtv.util.config;

/**
 * A configuration that can take the values it lacks from another one of its kind.
 */
public interface ICascadableConfig extends IConfigObject {
    /**
     * Fills the values not set here from another configuration.
     *
     * @param argValue the other configuration
     */
    void cascadeValues(IConfigObject argValue);
}
