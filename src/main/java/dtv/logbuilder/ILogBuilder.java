package dtv.logbuilder;

import java.util.Map;

import dtv.util.TypeSafeMapKey;

/**
 * Writes entries of the store's log (transactions, changes of data, logged events) for the
 * central office.
 */
public interface ILogBuilder {
    /** Setting: the id the entry is written under (else one is made). */
    TypeSafeMapKey<String> ENTRY_ID = new TypeSafeMapKey<>("ENTRY_ID");

    /**
     * Writes the log entry of an object.
     *
     * @param argObject the object
     * @return true when an entry was written
     */
    boolean saveLogEntry(Object argObject);

    /**
     * Writes the log entry of an object with settings.
     *
     * @param argObject the object
     * @param argSettings the settings (e.g. {@link #ENTRY_ID})
     * @return true when an entry was written
     */
    boolean saveLogEntry(Object argObject, Map<TypeSafeMapKey<?>, Object> argSettings);
}
