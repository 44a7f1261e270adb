package dtv.util.config;

/**
 * A configuration value that can be passed as a typed parameter to a method found by reflection.
 *
 * @param <T> the value type
 */
public interface IReflectionParameterCapable<T> extends IConfigObject {
    /** @return the name of the value's type */
    String getConfigDataType();

    /** @return the value */
    T getConfigValue();

    /** @return the parameter type */
    Class<T> getParamDataType();

    /** @return the parameter value */
    T getParamValue();
}
