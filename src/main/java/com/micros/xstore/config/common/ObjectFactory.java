package com.micros.xstore.config.common;

/**
 * Makes the objects of the common configuration.
 */
public class ObjectFactory {
    /** @return a new data field */
    public DataField createDataField() {
        return new DataField();
    }

    /** @return a new parameter */
    public Parameter createParameter() {
        return new Parameter();
    }
}
