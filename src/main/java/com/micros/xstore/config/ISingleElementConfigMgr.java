package com.micros.xstore.config;

/**
 * Reads a configuration whose root holds named elements, and gives each element by name.
 */
public interface ISingleElementConfigMgr<R, T> {
    /**
     * Returns the element of a name.
     * @param argName the name
     * @return the element, or null
     */
    T getConfigObject(String argName);

    /** @return the whole configuration */
    R getResolvedConfigs();
}
