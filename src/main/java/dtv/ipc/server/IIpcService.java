package dtv.ipc.server;

import java.util.Map;

/**
 * A service that other processes of the store call (IPC).
 */
public interface IIpcService {
    /**
     * Runs the service.
     * @param argRequest the request with its parameters
     * @return the response values
     */
    Map<String, String> invoke(IpcRequest argRequest);
}
