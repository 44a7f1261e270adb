package dtv.ipc.server;

import java.util.Map;

/**
 * A call of an IPC service: the service name and the parameters.
 */
public class IpcRequest {
    private final String _serviceName;
    private final Map<String, String> _params;

    /**
     * Creates the request.
     * @param argServiceName the service called
     * @param argParams the parameters
     */
    public IpcRequest(String argServiceName, Map<String, String> argParams) {
        _serviceName = argServiceName;
        _params = argParams;
    }

    /** @return the service called */
    public String getServiceName() {
        return _serviceName;
    }

    /** @return the parameters */
    public Map<String, String> getParams() {
        return _params;
    }
}
