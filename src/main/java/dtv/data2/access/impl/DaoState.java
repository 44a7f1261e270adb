package dtv.data2.access.impl;

import dtv.data2.access.IDataAccessObject;

/**
 * Persistence state of a data access object: what the next save does with its record.
 */
public enum DaoState {
    /** Made in memory, not yet stored: the next save inserts it. */
    NEW(0),
    /** As stored: the next save leaves the record alone. */
    CLEAN(1),
    /** Changed after it was read: the next save updates it. */
    UPDATED(2),
    /** To be removed: the next save deletes it. */
    DELETED(3),
    /** Stored whether or not the record exists: the next save inserts or updates it. */
    INSERT_OR_UPDATE(4);

    private final int _intVal;

    DaoState(int argIntVal) {
        _intVal = argIntVal;
    }

    /**
     * Returns the int value stored in a data access object.
     * @return the int value
     */
    public int intVal() {
        return _intVal;
    }

    /**
     * Returns the state with an int value.
     * @param argIntVal the int value
     * @return the state
     */
    public static DaoState forIntVal(int argIntVal) {
        for (DaoState state : values()) {
            if (state._intVal == argIntVal) {
                return state;
            }
        }
        throw new IllegalArgumentException("unknown DAO state " + argIntVal);
    }

    /** @param argDao a data access object @return true if it is new */
    public static boolean isNew(IDataAccessObject argDao) {
        return argDao.getObjectState() == NEW._intVal;
    }

    /** @param argDao a data access object @return true if it was changed after it was read */
    public static boolean isUpdated(IDataAccessObject argDao) {
        return argDao.getObjectState() == UPDATED._intVal;
    }

    /** @param argDao a data access object @return true if it is marked for deletion */
    public static boolean isDeleted(IDataAccessObject argDao) {
        return argDao.getObjectState() == DELETED._intVal;
    }

    /** @param argDao a data access object @return true if it is as stored */
    public static boolean isClean(IDataAccessObject argDao) {
        return argDao.getObjectState() == CLEAN._intVal;
    }
}
