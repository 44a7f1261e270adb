package dtv.data2x;

/**
 * Small helpers for data service requests.
 */
public final class DataServiceUtils {

    private DataServiceUtils() {
    }

    /**
     * @param argValue a value
     * @return its string form, or null for null
     */
    public static String toSafeString(Object argValue) {
        return (argValue == null) ? null : argValue.toString();
    }
}
