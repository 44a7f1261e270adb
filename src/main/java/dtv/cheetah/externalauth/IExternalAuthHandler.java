package dtv.cheetah.externalauth;

import java.util.Map;

/**
 * Builds the request to an outside payment app and takes its answer.
 */
public interface IExternalAuthHandler {
    /** @return the query parameters of the launch URL */
    Map<String, String> getInitialParameters();

    /**
     * Takes the answer of the outside app.
     * @param argResponseData the query parameters of the URL it called back with
     */
    void processResponseData(Map<String, String> argResponseData);
}
