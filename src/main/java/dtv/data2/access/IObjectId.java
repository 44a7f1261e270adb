package dtv.data2.access;

import java.io.Serializable;

/**
 * The key of a data model. Two ids are equal when they are of the same class and hold the same key
 * values. {@link #toString()} gives the key values joined by "::", and {@link #setValue(String)}
 * reads that form back.
 */
public interface IObjectId extends Serializable, Cloneable {

    /**
     * Sets the key values from the string form made by {@link #toString()}.
     * @param argValue the key values joined by "::"
     */
    void setValue(String argValue);

    /**
     * Tells whether every key value is set.
     * @return true if no key value is null
     */
    boolean validate();
}
