package dtv.ipc;

import java.util.HashMap;
import java.util.Map;

/**
 * Helpers of the services called by other processes of the store (IPC).
 */
public class IPCUtils {
    /** The key of the outcome in a method response. */
    public static final String RESULT = "Result";
    /** The outcome of a method that worked. */
    public static final String SUCCESS = "SUCCESS";
    /** The outcome of a method that failed. */
    public static final String FAILURE = "FAILURE";

    private IPCUtils() {
    }

    /**
     * Makes the response of a method that returns no data.
     * @param argFailed true if the method failed
     * @return the response: Result = SUCCESS or FAILURE
     */
    public static Map<String, String> createMethodResponse(boolean argFailed) {
        Map<String, String> response = new HashMap<>();
        response.put(RESULT, argFailed ? FAILURE : SUCCESS);
        return response;
    }
}
