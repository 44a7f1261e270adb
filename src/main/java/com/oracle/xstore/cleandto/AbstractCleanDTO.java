package com.oracle.xstore.cleandto;

import java.io.Serializable;

/**
 * Base of the data transfer copies of stored data: the copy is identified by its key values.
 */
public abstract class AbstractCleanDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Returns the key of the stored record this copy was made from: the key values joined by "::", as
     * the stored record's object id prints them.
     * @return the object id string
     */
    public String getObjectIdAsString() {
        StringBuilder sb = new StringBuilder();
        for (Object value : getObjectIdValues()) {
            if (sb.length() > 0) {
                sb.append("::");
            }
            sb.append(value);
        }
        return sb.toString();
    }

    /**
     * Returns the key values of this copy in key order.
     * @return the key values
     */
    protected abstract Object[] getObjectIdValues();
}
