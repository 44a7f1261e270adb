package dtv.data2.access.pm;

/**
 * Tells which persistence manager type handles a kind of object.
 */
public class PmTypeHelper {

    /** The persistence manager type of every object: the local database. */
    public static final String DEFAULT_PM_TYPE = "DEFAULT";

    /**
     * @param argIdClassName the class name of an object id
     * @return the persistence manager type for objects with that id
     */
    public String getPMTypeByObjectId(String argIdClassName) {
        return DEFAULT_PM_TYPE;
    }
}
